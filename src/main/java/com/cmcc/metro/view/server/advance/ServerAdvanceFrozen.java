/*
 * Runs the last two steps of number reservation from one confirm button: freezing the opening
 * deposit on the logged-in account, then opening the reserved number. A click queues a task on
 * MobileApplication.poolManager and shows the loading dialog. The pool later calls refresh with a
 * ContentModel whose title is "OK" on success. The operate field records which step is in flight
 * between the click and refresh, so a successful freeze queues the open task automatically and a
 * successful open moves to ServerAdvanceOK. Every request input comes from the shared static
 * ServerAdvanceSaveData.
 */
package com.cmcc.metro.view.server.advance;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.threadpool.IActivity;
import com.android.threadpool.Task;
import com.android.view.SelecterUtil;
import com.bwzy.wap.proxy.model.content.ContentModel;
import com.cmcc.metro.MobileApplication;
import com.cmcc.metro.R;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.service.TaskID;
import com.cmcc.metro.utils.view.LoadingDialog;
import com.cmcc.metro.view.groups.GroupManager;
import com.cmcc.metro.view.groups.MainView;
import com.cmcc.metro.view.server.advance.data.ServerAdvanceSaveData;

import java.net.URLEncoder;

/**
 * 冻结预存款并开户
 * */
public class ServerAdvanceFrozen extends MainView implements IActivity {

	/**
	 * The deposit to freeze, read again in initCenterView: the amount shown is the one sent as
	 * allFee (openMoney), not moneyTotal.
	 */
	private String money = ServerAdvanceSaveData.openMoney;

	/**
	 * Read once when the object is built and only shown in the notice text; the freeze request
	 * reads RequestURL.phonenum again at click time.
	 */
	private String phoneNum = RequestURL.phonenum;

	/**
	 * These three are filled from a successful freeze reply (dept, draft and entryid), and an
	 * empty value in any of them stops the automatic open.
	 */
	private String frozenId = "";
	private String frozenDate = "";
	private String frozenMoney = "";

	/**
	 * Step state: empty before any request, "frozen" while the freeze is pending, and "open" once
	 * the freeze succeeded and the open request is queued. A failure leaves it unchanged, so
	 * pressing confirm again retries the same step, and after a failed open the deposit is not
	 * frozen a second time.
	 */
	private String operate = "";

	@Override
	protected void initTitle(TextView ivLeft, TextView tvCenter) {
		super.initTitle(ivLeft, tvCenter);
		tvCenter.setText("选号入网");
	}

	@Override
	protected void initCenterView(LayoutInflater mInflater, GeneralView genview) {
		super.initCenterView(mInflater, genview);
		MobileApplication.allActivity.add(this);

		// 其他初始化功能
		loadingDialog = new LoadingDialog(this);
		money = ServerAdvanceSaveData.openMoney;

		View v = mInflater.inflate(R.layout.server_advance_frozen, null);

		// 温馨提示内容
		TextView server_advance_frozen_notice_TextView = (TextView) v
				.findViewById(R.id.server_advance_frozen_notice_TextView);
		// 要冻结的金额
		TextView server_advance_frozen_money_TextView = (TextView) v
				.findViewById(R.id.server_advance_frozen_money_TextView);
		TextView server_advance_frozen_money_TextView_tible = (TextView) v
				.findViewById(R.id.server_advance_frozen_money_TextView_tible);

			// This is an exact string match, so only "0.0" counts as no deposit; "0" or "0.00"
			// take the else branch and show the amount. With no deposit the notice names the
			// reserved number instead of the paying account, and both amount rows are hidden.
			if (ServerAdvanceSaveData.openMoney.equals("0.0")) {
				server_advance_frozen_notice_TextView.setText("温馨提示："
						+ "\n"
						+ "将要预约号码为" + "\"" + ServerAdvanceSaveData.phoneNum + "\""
						+ "是否确定开户");
				server_advance_frozen_money_TextView.setVisibility(View.GONE);
				server_advance_frozen_money_TextView_tible.setVisibility(View.GONE);
			} else {
				server_advance_frozen_money_TextView.setVisibility(View.VISIBLE);
				server_advance_frozen_notice_TextView.setText("温馨提示："
						+ "\n"
						+ "将要从" + "\"" + phoneNum + "\"" + "账户冻结以下数量的金额");
				server_advance_frozen_money_TextView_tible
						.setVisibility(View.VISIBLE);
				server_advance_frozen_money_TextView.setText(money + "元");
			}

		// 确定按钮
		Button server_advance_frozen_submit_Button = (Button) v
				.findViewById(R.id.server_advance_frozen_submit_Button);
		server_advance_frozen_submit_Button.setBackgroundDrawable(SelecterUtil
				.setSelector(this, R.color.confirm_button_normal,
						R.color.confirm_button_selected, -1, -1));
		server_advance_frozen_submit_Button
				.setOnClickListener(onClickListener);

		genview.RefreshView(true, v);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.server_advance_frozen_submit_Button:
				// After a successful freeze, the next press skips the freeze and resends only the
				// open request, using the flowId stored from the freeze reply.
				if ("open".equals(operate)) {// 如果上一步为开户处理
					operate = "open";
					String params = "";
					// The product parameter is mainProduct alone, or mainProduct|optionalPackage
					// when a package was picked, e.g. products A and B give "A|B".
					if (ServerAdvanceSaveData.optionalPackage != null) {
						params = ServerAdvanceSaveData.mainProduct
								+ "|"
								+ ServerAdvanceSaveData.optionalPackage;
					} else {
						params = ServerAdvanceSaveData.mainProduct;
					}
					Task task = new Task(TaskID.TASK_SERVICE_OPEN,
							RequestURL.getServiceOpen(
									ServerAdvanceSaveData.flowId,
									ServerAdvanceSaveData.hallCode,
									ServerAdvanceSaveData.phoneNum,
									URLEncoder
											.encode(ServerAdvanceSaveData.optionName),
									ServerAdvanceSaveData.idNumber,
									ServerAdvanceSaveData.mainId, params),
							"-开户-");
					loadingDialog.show();
					// 添加开户处理线程
					MobileApplication.poolManager.addTask(task);
					return;
				} else {
					// This branch runs on the first press and on a retry after a failed freeze.
					// The freeze is requested even when openMoney is "0.0"; refresh then only
					// leaves out the success toast.
					operate = "frozen";
					Task task = new Task(TaskID.TASK_SERVICE_FROZEN,
							RequestURL.getServiceFrozen(
									ServerAdvanceSaveData.openMoney,
									RequestURL.phonenum), "-冻结预存款-");
					loadingDialog.show();
					// 添加冻结处理线程
					MobileApplication.poolManager.addTask(task);
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... results) {
		// The dialog is closed before any branch is taken, and it is shown again only when the
		// open request is chained below.
		loadingDialog.cancel();
		if ((results != null)) {
			if (results[0] != null) {
				ContentModel model = (ContentModel) results[0];
				if ("OK".equals(model.getTitle())) {// 当前线程成功返回数据
					if ("frozen".equals(operate)) {// 上一步操作为冻结预存款
						if (!ServerAdvanceSaveData.openMoney.equals("0.0")) {
							Toast.makeText(this, "冻结预存款成功!!!",
								Toast.LENGTH_LONG).show();
						}

						System.out.println("冻结流水:" + model.getDept());
						System.out.println("冻结日期:" + model.getDraft());
						System.out.println("冻结金额:" + model.getEntryid());

						frozenId = model.getDept();
						// The freeze serial number becomes the flowId that the open request sends,
						// so it has to be stored before the open task is built.
						ServerAdvanceSaveData.flowId = frozenId;

						frozenDate = model.getDraft();
						frozenMoney = model.getEntryid();
						// If any field is empty the chain stops here with operate still "frozen",
						// so the next press repeats the freeze.
						if ("".equals(frozenId) || "".equals(frozenDate)
								|| "".equals(frozenMoney)) {
							Toast.makeText(this, "冻结预存款返回数据有问题，请从新点击确认!!!",
									Toast.LENGTH_LONG).show();
						}else {
							// Set before the task is queued, so the reply to this task is routed
							// to the open branch.
							operate = "open";
							// 冻结后自动开户
							String params = "";
							if (ServerAdvanceSaveData.optionalPackage != null) {
								params = ServerAdvanceSaveData.mainProduct
										+ "|"
										+ ServerAdvanceSaveData.optionalPackage;
							} else {
								params = ServerAdvanceSaveData.mainProduct;
							}
							System.out.println("id" + params+ "---" + ServerAdvanceSaveData.idNumber+"-----"+ServerAdvanceSaveData.optionName);
							Task task = new Task(TaskID.TASK_SERVICE_OPEN,
									RequestURL.getServiceOpen(
											ServerAdvanceSaveData.flowId,
											ServerAdvanceSaveData.hallCode,
											ServerAdvanceSaveData.phoneNum,
											URLEncoder
													.encode(ServerAdvanceSaveData.optionName),
											ServerAdvanceSaveData.idNumber,
											ServerAdvanceSaveData.mainId,
											params), "-开户-");
							loadingDialog.show();
							// 添加开户处理线程
							MobileApplication.poolManager.addTask(task);
						}
					} else if ("open".equals(operate)) {// 上一步操作为开户
						Toast.makeText(this, "开户成功!!!",
								Toast.LENGTH_LONG).show();
						// 开户成功后跳转到成功页面
						toIntent(GroupManager.SERVER, ServerAdvanceOK.class);
						return;
					}
				} else {// 当前线程失败返回数据
					// A non-OK reply carries its error message in the title, which is shown as is.
					Toast.makeText(this, model.getTitle(),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				// No model came back: the result array or its first element is null.
				loadingDialog.showToast();
			}
		} else {
			loadingDialog.showToast();
		}
	}
}
