/*
 * Shows the details of one tariff and lets the user order it. On creation it queues a detail
 * request built from the Map passed in as the first intent parameter. The thread pool answers
 * through refresh, which tells a detail reply from an ordering reply by the marker in param[0].
 * handleDetail fills the title, the text and the button from the reply and keeps the model. After
 * a confirm dialog, the button's click sends an ordering request, which reads that stored model
 * and the intent map together.
 */
package com.cmcc.metro.view.business;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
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
import com.cmcc.metro.view.groups.MainView;

import java.util.HashMap;
import java.util.Map;

public class BusinessSearchAlertpay extends MainView implements IActivity {
	private TextView title;
	private Button detail_btn;
	private TextView detail_text;
	/**
	 * Markers compared against param[0] in refresh: "1" means a detail reply, "2" means an
	 * ordering reply.
	 */
	public static String Alertpay_Detail = "1";
	public static String Alertpay_Handle = "2";
	/**
	 * Intent parameters, read a second time at confirm for prodid and prcid.
	 */
	private Map<String, Object> map;
	/**
	 * Last detail reply, kept so the confirm handler can read its first content item.
	 */
	private ContentModel  contentModel;
	@Override
	protected void initTitle(TextView titlecontent, TextView titleText) {
		super.initTitle(titlecontent, titleText);
		// Kept so handleDetail can later put the first dept segment here as the heading.
		title = titleText;
	}

	@Override
	protected void initCenterView(LayoutInflater inflater,
			GeneralView generalView) {
		super.initCenterView(inflater, generalView);
		MobileApplication.allActivity.add(this);
		View view = inflater.inflate(R.layout.business_search_alertpay, null);
		generalView.RefreshView(true, view);
		detail_btn = (Button) view
				.findViewById(R.id.business_search_detail_Button);
		detail_btn.setBackgroundDrawable(SelecterUtil.setSelector(this,
				R.color.confirm_button_normal,
				R.color.confirm_button_selected, -1, -1));
		detail_text = (TextView) view
				.findViewById(R.id.business_search_detail_TextView);
		// The first intent parameter must be a Map; from the tariff list it holds vact "qpd",
		// prodid and prcid.
		map = (Map<String, Object>) generalView.getIntentParam()[0];
		Task task = new Task(TaskID.TASK_BUSINESS_ZZYW_BL_LIST_DETAIL, RequestURL.getBusinessZZYW_BL(map), "资费信息详细内容");
		// Shown before the task is queued; refresh cancels it on every reply.
		loadingDialog.show();
		MobileApplication.poolManager.addTask(task);
	}

	@Override
	public void init() {

	}

	/**
	 * Turns a detail reply into the screen. It builds an HTML body from dept, wapday and draft,
	 * then shows or hides the order button.
	 */
	private void handleDetail(ContentModel  ct){
		this.contentModel = ct;
		StringBuffer sbcontent = new StringBuffer();
		if (ct != null) {
			// dept is "heading|body", for example "A|B" gives heading "A" and body "B<br/>". It
			// needs at least two segments.
			String dept[] = ct.getDept().split("\\|");
			title.setText(dept[0]);
			sbcontent.append(dept[1] + "<br/>");
			if (!ct.getWapday().equals("")) {
				sbcontent.append("价格：" + ct.getWapday() + "<br/>");
				System.out.println("价格：" + ct.getWapday());
			}
			// For draft "X|Y" both an effective and an expiry line are added. For "X" only the
			// effective one is added. split drops trailing empties, so "X|" also gives length 1.
			String date[] = ct.getDraft().split("\\|");
			if (date.length > 0) {
				if (!date[0].equals("")) {
					sbcontent.append("生效日期：" + date[0] + "<br/>");
				}
				if (date.length > 1 && !date[1].equals("")) {
					sbcontent.append("失效日期：" + date[1] + "<br/>");
				}
			}

			detail_text.setText(Html.fromHtml(sbcontent.toString()));
			// The button is shown only when at least one content item exists, and its label is
			// that item's user field.
			if (ct.getContentItems().size() == 0) {
				detail_btn.setVisibility(View.GONE);
			} else {
				detail_btn.setVisibility(View.VISIBLE);
				detail_btn.setText(ct.getContentItems().get(0)
						.getUser());
			}
		}
	}
	/**
	 * Asks for confirmation before ordering. Only the positive button sends anything.
	 */
	public void search_detail_click(View view){
		AlertDialog.Builder fabu_qx_alertionDialog;
		fabu_qx_alertionDialog = new AlertDialog.Builder(BusinessSearchAlertpay.this)
				.setTitle(
						R.string.exit_app_title)
				.setMessage("您即将开通该业务")
				.setNegativeButton(
						"取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						}).setPositiveButton("确认",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(
									DialogInterface dialog,
									int which) {
								dialog.cancel();
								// Needs a detail reply with at least one item, which holds
								// whenever the button is visible.
								String optt = contentModel
										.getContentItems().get(0).getTitle();
								Map<String, Object> maps = new HashMap<String, Object>();
								maps.put("vact", "th");
								maps.put("optt", optt);
								// Both keys must be present in the intent map, since toString is
								// called on the looked-up values.
								maps.put("prodid", map.get("prodid").toString());
								maps.put("prcid", map.get("prcid").toString());
								Task task = new Task(TaskID.TASK_BUSINESS_ZZYW_BL_LIST_HANDLE,
										RequestURL
												.getBusinessZZYW_BL(maps),
										"-资费信息业务办理-");
								loadingDialog.show();
								MobileApplication.poolManager
										.addTask(task);
							}
						});
		fabu_qx_alertionDialog.create().show();
	}

	@Override
	public void refresh(Object... param) {
		loadingDialog.cancel();
		if(param != null){
			// param[0] is the marker and param[1] the ContentModel for both kinds of reply.
			if(param[0].equals(Alertpay_Detail)){
				ContentModel  ct = (ContentModel) param[1];
				if(ct != null){
					handleDetail(ct);
				} else {
					// A null model in either branch falls back to the loading dialog's own toast.
					loadingDialog.showToast();
				}
			} else if(param[0].equals(Alertpay_Handle)){
				ContentModel  ct = (ContentModel) param[1];
				if(ct != null){
					// Title "OK" means success: dept carries the message and the screen closes.
					// Any other title is itself the error text shown.
					if(ct.getTitle().equals("OK")){
						Toast.makeText(this, ct.getDept(), Toast.LENGTH_SHORT).show();
						this.finish();
					} else {

						Toast.makeText(this, ct.getTitle(), Toast.LENGTH_SHORT).show();
					}
				} else {
					loadingDialog.showToast();
				}
			}
			
		}
		

	}
}
