/*
 * Screen that sends a recharge-card request and shows the reply. The click listener picks the
 * target number, checks the fields, shows the loading dialog and queues a task on the shared pool;
 * the pool later calls refresh, which closes the dialog and shows the reply's title or a default
 * toast. The radio group only toggles the visibility of the two number fields, while the click
 * handler decides by the other-number radio button's checked state.
 */
package com.cmcc.metro.view.server;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.check.EditTextUtils;
import com.android.threadpool.IActivity;
import com.android.threadpool.Task;
import com.android.view.SelecterUtil;
import com.bwzy.wap.proxy.model.content.ContentModel;
import com.cmcc.metro.MobileApplication;
import com.cmcc.metro.R;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.service.TaskID;
import com.cmcc.metro.view.groups.MainView;

/**
 * 充值卡充值: recharges this number, or another one typed twice, with a recharge card's password
 * (task 510); the server's answer is shown as a toast.
 */
public class ServerRecharge extends MainView implements IActivity
{
	private RadioButton others_RadioButton;
	private EditText tel_EditText;
	private EditText telagain_EditText;
	private EditText password_EditText;

	private View.OnClickListener clickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Defaults to the number in RequestURL, replaced only when another number is chosen
			// and both entries match.
			String toPhone = RequestURL.phonenum;
			if (others_RadioButton.isChecked())
			{
				// isEmpty gets the message to report for its field; || stops at the first field
				// found empty, so the second is checked only when the first is filled.
				if (EditTextUtils.isEmpty(tel_EditText, "请输入充值号码") || EditTextUtils.isEmpty(telagain_EditText, "请再次输入充值号码"))
				{
					return;
				}
				// Entries are compared as exact strings, so a trailing space in one entry makes
				// them differ.
				if (!tel_EditText.getText().toString().equals(telagain_EditText.getText().toString()))
				{
					telagain_EditText.setError("两次输入的号码不一致");
					telagain_EditText.requestFocus();
					return;
				}
				toPhone = tel_EditText.getText().toString();
			}
			if (!EditTextUtils.isEmpty(password_EditText, "请输入充值卡密码"))
			{
				Task task = new Task(TaskID.TASK_SERVICE_RECHARGE, RequestURL.getServiceRecharge(toPhone, password_EditText.getText().toString()), "-充值卡充值-");
				// Shown before the task is queued; refresh cancels it when the reply arrives.
				loadingDialog.show();
				MobileApplication.poolManager.addTask(task);
			}
		}
	};

	@Override
	protected void initTitle(TextView title_top_iv, TextView title_top_tv)
	{
		super.initTitle(title_top_iv, title_top_tv);
		title_top_tv.setText("充值卡充值");
	}

	@Override
	protected void initCenterView(LayoutInflater inflater, GeneralView generalView)
	{
		super.initCenterView(inflater, generalView);
		// Registers the screen in the application-wide activity list.
		MobileApplication.allActivity.add(this);
		View view = inflater.inflate(R.layout.server_recharge, null);
		RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.service_recharge_RadioGroup);
		others_RadioButton = (RadioButton) view.findViewById(R.id.service_recharge_others_RadioButton);
		tel_EditText = (EditText) view.findViewById(R.id.service_recharge_tel_EditText);
		telagain_EditText = (EditText) view.findViewById(R.id.service_recharge_telagain_EditText);
		password_EditText = (EditText) view.findViewById(R.id.service_recharge_password_EditText);
		Button commit_Button = (Button) view.findViewById(R.id.service_recharge_commit_Button);
		commit_Button.setBackgroundDrawable(SelecterUtil.setSelector(ServerRecharge.this, R.color.confirm_button_normal, R.color.confirm_button_selected, -1, -1));
		commit_Button.setOnClickListener(clickListener);
		// The other number is typed only when recharging another number.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				// GONE also removes the fields from the layout, not just from view.
				int visibility = checkedId == R.id.service_recharge_others_RadioButton ? View.VISIBLE : View.GONE;
				tel_EditText.setVisibility(visibility);
				telagain_EditText.setVisibility(visibility);
			}
		});

		generalView.RefreshView(true, view);
	}

	@Override
	public void init()
	{
	}

	@Override
	public void refresh(Object... paramers)
	{
		loadingDialog.cancel();
		// A null result gets the dialog's default toast; otherwise the result is cast to
		// ContentModel and its title is shown.
		if (paramers[0] != null)
		{
			Toast.makeText(getApplicationContext(), ((ContentModel) paramers[0]).getTitle(), Toast.LENGTH_LONG).show();
		}
		else
		{
			loadingDialog.showToast();
		}
	}
}
