/*
 * Shows the customer's account manager details. initCenterView displays an empty text view and at
 * once queues a TASK_SERVICE_KH query, so every opening of the screen sends a request. refresh
 * closes the loading dialog and chooses what to display. A ResponseModel with an empty draft shows
 * the card type plus a red notice. A ResponseModel with a draft shows three labelled fields. A
 * null result shows the notice alone, and a null array shows the dialog's error toast.
 */
package com.cmcc.metro.view.server;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.threadpool.IActivity;
import com.android.threadpool.Task;
import com.bwzy.wap.proxy.model.ResponseModel;
import com.cmcc.metro.MobileApplication;
import com.cmcc.metro.R;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.service.TaskID;
import com.cmcc.metro.view.groups.MainView;

public class ServerCustomerManager extends MainView implements IActivity
{
	private TextView customer_manager_TextView;

	@Override
	protected void initTitle(TextView title_top_iv, TextView title_top_tv)
	{
		super.initTitle(title_top_iv, title_top_tv);
		title_top_tv.setText("客户经理");
	}

	@Override
	protected void initCenterView(LayoutInflater inflater, GeneralView generalView)
	{
		super.initCenterView(inflater, generalView);
		MobileApplication.allActivity.add(this);
		View view = inflater.inflate(R.layout.server_customer_manager, null);
		customer_manager_TextView = (TextView) view.findViewById(R.id.server_customer_manager_TextView);

		generalView.RefreshView(true, view);
		
		// The query needs no input, so it is queued right after the view is shown, with the
		// loading dialog covering the wait.
		Task task = new Task(TaskID.TASK_SERVICE_KH, RequestURL.getKH(), "客户经理查询");
		loadingDialog.show();
		MobileApplication.poolManager.addTask(task);
	}

	@Override
	public void init()
	{
	}

	@Override
	public void refresh(Object... paramers)
	{
		loadingDialog.cancel();
		if (paramers != null)
		{
			if (paramers[0] != null)
			{
				// The model's title is shown as the card type, draft as the manager's name, and
				// dept as the contact details.
				ResponseModel rm = (ResponseModel) paramers[0];
				// Only an exactly empty draft counts as "no manager"; a null draft fails this
				// equals test and takes the three-field branch.
				if("".equals(rm.getContent().getDraft())){
					String str = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<font color=#ff0000>尊敬的客户，您好！对不起，您不是大客户，没有客户经理资料，谢谢！</font>";
					customer_manager_TextView.setText(
							Html.fromHtml("<font color=#000000>卡类型：</font><font  color=#B03060>" + rm.getContent().getTitle() + "</font><br/><br/>" +
									str));
				}else{
					customer_manager_TextView.setText(
						Html.fromHtml("<font color=#000000>卡类型：</font><font  color=#B03060>" + rm.getContent().getTitle() + "</font><br/>" +
									"<font color=#000000>大客户经理姓名：</font><font  color=#B03060>" + rm.getContent().getDraft() + "</font><br/>" +
									"<font color=#000000>联系方式：</font><font  color=#B03060>" + rm.getContent().getDept() + "</font></br>"));	
				}
			}else{
			// A null first element shows only the notice without a card type, unlike the
			// null-array case below.
			String str = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<font  color=#ff0000>尊敬的客户，您好！对不起，您不是大客户，没有客户经理资料，谢谢！</font>";
				customer_manager_TextView.setText(Html.fromHtml(str));
			}
		}else
		{
			loadingDialog.showToast();
		}
	}
}
