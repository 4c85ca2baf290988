/*
 * Looks up which area a phone number belongs to. initCenterView adds the screen to
 * MobileApplication.allActivity and keeps references to the number input and the result text.
 * search checks the input, shows the loading dialog and queues a TASK_SERVICE_GSD task on the
 * shared pool. refresh later closes that dialog and writes the returned text into the result view
 * as coloured HTML. search and refresh both need initCenterView to have run first.
 */
package com.cmcc.metro.view.server;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.check.EditTextUtils;
import com.android.threadpool.IActivity;
import com.android.threadpool.Task;
import com.android.view.SelecterUtil;
import com.cmcc.metro.MobileApplication;
import com.cmcc.metro.R;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.service.TaskID;
import com.cmcc.metro.view.groups.MainView;

public class ServerBelongingArea extends MainView implements IActivity
{
	private EditText phoneNum = null;
	private TextView belonging_TextView = null;// 号码归属地
	
	@Override
	protected void initTitle(TextView title_top_iv, TextView title_top_tv)
	{
		super.initTitle(title_top_iv, title_top_tv);
		title_top_tv.setText("号码归属地");
	}
	
	@Override
	protected void initCenterView(LayoutInflater inflater, GeneralView generalView)
	{
		super.initCenterView(inflater, generalView);
		MobileApplication.allActivity.add(this);
		// 所在布局
		View view = inflater.inflate(R.layout.server_belonging_area, null);
		phoneNum = (EditText) view.findViewById(R.id.server_area_phoneNum_EditText);
		Button area_search = (Button) view.findViewById(R.id.server_area_phoneSearch_Button);
		// The search button gets a selector drawable built from the normal and selected
		// confirm-button colours.
		area_search.setBackgroundDrawable(SelecterUtil.setSelector(ServerBelongingArea.this, R.color.confirm_button_normal, R.color.confirm_button_selected, -1, -1));
		belonging_TextView = (TextView) view.findViewById(R.id.server_area_belonging_TextView);

		generalView.RefreshView(true, view);
	}
	
	// 号码归属地查询
	public void search(View v)
	{
		// The field is passed to EditTextUtils.isEmpty together with a prompt text, and a query is
		// queued only when isEmpty returns false.
		if (!EditTextUtils.isEmpty(phoneNum, "请输入手机号"))
		{
			Task task = new Task(TaskID.TASK_SERVICE_GSD, RequestURL.getGSD(phoneNum.getText().toString()), "归属地查询");
			loadingDialog.show();
			MobileApplication.poolManager.addTask(task);
		}
	}

	@Override
	public void init()
	{
	}

	@Override
	public void refresh(Object... paramers)
	{
		// The dialog is cancelled before the checks, so it closes whatever the result.
		loadingDialog.cancel();
		if (paramers != null)
		{
			// Only the first argument is read; a null array or a null first element leaves the
			// previous result text unchanged and shows no message.
			if (paramers[0] != null)
			{
				// txt2Html
				String belonging_Text = paramers[0].toString();
				// Html.fromHtml renders the label in black and the value in a second colour, so
				// any markup inside the returned text is rendered as well.
				belonging_TextView.setText(Html.fromHtml("<font color=#000000>手机号归属地：</font><font  color=#B03060>" + belonging_Text + "</font>"));
			}
		}
	}
}
