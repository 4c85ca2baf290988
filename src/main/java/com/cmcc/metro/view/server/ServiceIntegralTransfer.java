/*
 * Points transfer screen with two requests sharing one refresh. sendCode, bound from the layout,
 * queues the code request; the button's listener checks the three fields and queues the transfer
 * with the number, points and code. Both show the loading dialog first, and refresh closes it and
 * toasts the reply's toString or, on a null reply, the dialog's default toast.
 */
package com.cmcc.metro.view.server;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.check.EditTextUtils;
import com.android.threadpool.IActivity;
import com.android.threadpool.Task;
import com.android.view.SelecterUtil;
import com.cmcc.metro.MobileApplication;
import com.cmcc.metro.R;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.service.TaskID;
import com.cmcc.metro.view.groups.MainView;

/**
 * 积分转赠: 获取验证码 asks the server to text a code to this number (task 508); 转赠 sends the
 * number, the points and the code (task 509). Both answers are shown as a toast.
 */
public class ServiceIntegralTransfer extends MainView implements IActivity
{
	private EditText toPhone_EditText;
	private EditText score_EditText;
	private EditText number_EditText;

	private View.OnClickListener clickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// The && chain stops at the first empty field, so later fields are checked only once
			// earlier ones are filled.
			if (!EditTextUtils.isEmpty(toPhone_EditText, "请输入转赠号码")
					&& !EditTextUtils.isEmpty(score_EditText, getString(R.string.service_integral_score_error))
					&& !EditTextUtils.isEmpty(number_EditText, getString(R.string.service_integral_number_error)))
			{
				// Values are sent as typed; no number format or points range is checked here.
				Task task = new Task(TaskID.TASK_SERVICE_Score_HANDLE, RequestURL.getServiceScoreHandle(toPhone_EditText.getText().toString(),
						score_EditText.getText().toString(), number_EditText.getText().toString()), "-积分转赠-");
				loadingDialog.show();
				MobileApplication.poolManager.addTask(task);
			}
		}
	};

	@Override
	protected void initTitle(TextView title_top_iv, TextView title_top_tv)
	{
		super.initTitle(title_top_iv, title_top_tv);
		title_top_tv.setText("积分转赠");
	}

	@Override
	protected void initCenterView(LayoutInflater inflater, GeneralView generalView)
	{
		super.initCenterView(inflater, generalView);
		MobileApplication.allActivity.add(this);
		View view = inflater.inflate(R.layout.service_integral_transger, null);
		toPhone_EditText = (EditText) view.findViewById(R.id.service_integral_toPhone);
		score_EditText = (EditText) view.findViewById(R.id.service_integral_score);
		number_EditText = (EditText) view.findViewById(R.id.service_integral_number);
		Button button = (Button) view.findViewById(R.id.service_integral_button);
		button.setBackgroundDrawable(SelecterUtil.setSelector(ServiceIntegralTransfer.this, R.color.confirm_button_normal, R.color.confirm_button_selected, -1, -1));
		button.setOnClickListener(clickListener);

		generalView.RefreshView(true, view);
	}

	// 获取验证码 (layout android:onClick="sendCode")
	public void sendCode(View v)
	{
		// Called by name from the layout, so the method must stay public with one View parameter.
		Task task = new Task(TaskID.TASK_SERVICE_Score_SMS, RequestURL.getServiceScoreSendSMS(), "-积分转赠验证码-");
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
		if (paramers[0] != null)
		{
			// The reply's toString is shown, unlike ServerRecharge, which shows the title of a
			// ContentModel.
			Toast.makeText(getApplicationContext(), paramers[0].toString(), Toast.LENGTH_LONG).show();
		}
		else
		{
			loadingDialog.showToast();
		}
	}
}
