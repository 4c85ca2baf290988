/*
 * Sends a user's feedback text. The button listener refuses empty input. Otherwise it URL-encodes
 * the text, queues a TASK_SERVICE_TS task with RequestURL.phonenum and shows the loading dialog.
 * refresh closes the dialog and parses the pipe-separated reply. A status of 0 shows the
 * work-order number, a status of 1 shows a failure toast, and a null reply shows the dialog's
 * error toast.
 */
package com.cmcc.metro.view.server;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.threadpool.IActivity;
import com.android.threadpool.Task;
import com.android.view.SelecterUtil;
import com.cmcc.metro.MobileApplication;
import com.cmcc.metro.R;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.service.TaskID;
import com.cmcc.metro.view.groups.MainView;

import java.net.URLEncoder;

public class ServerOpinionFeedback extends MainView implements IActivity
{
	private EditText server_opinion_EditText = null;
	private View.OnClickListener clickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Only an exactly empty string is refused, so text made only of spaces is still sent.
			if ("".equals(server_opinion_EditText.getText().toString())){
				Toast.makeText(ServerOpinionFeedback.this, "请填写意见内容", Toast.LENGTH_SHORT).show();
			}
			else
			{
				// The single-argument URLEncoder.encode uses the platform default charset, so, for
				// example, a space becomes "+". The two empty strings and the numbers 12 and 0 are
				// passed to getTS as they stand.
				Task task = new Task(TaskID.TASK_SERVICE_TS, RequestURL.getTS(RequestURL.phonenum,"","",URLEncoder.encode(server_opinion_EditText.getText().toString()),12,0), "-投诉建议-");
				loadingDialog.show();
				MobileApplication.poolManager.addTask(task);
			}
		}
	};

	@Override
	protected void initTitle(TextView title_top_iv, TextView title_top_tv)
	{
		super.initTitle(title_top_iv, title_top_tv);
		title_top_tv.setText("意见反馈");
	}

	@Override
	protected void initCenterView(LayoutInflater inflater, GeneralView generalView)
	{
		super.initCenterView(inflater, generalView);
		MobileApplication.allActivity.add(this);
		// 所在布局
		View view = inflater.inflate(R.layout.server_opinion_feedback, null);
		Button server_opinion_Button = (Button) view.findViewById(R.id.server_opinion_Button);
		server_opinion_EditText = (EditText) view.findViewById(R.id.server_opinion_EditText);
		server_opinion_Button.setBackgroundDrawable(SelecterUtil.setSelector(ServerOpinionFeedback.this, R.color.confirm_button_normal, R.color.confirm_button_selected, -1, -1));
		server_opinion_Button.setOnClickListener(clickListener);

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
		if (paramers != null)
		{
			if (paramers[0] != null)
			{
				String txt = paramers[0].toString();
				// The status is the first field of a single-pipe split: for "0||123", str[0] is
				// "0".
				String[] str = txt.split("\\|");
				String st = "";
				if ("0".equals(str[0]))// 成功
				{
					// Splitting the same reply on the double pipe gives ["0", "123"], so index 1
					// is the order number, here 123.
					st = "受理成功！受理工单编号为" + txt.split("\\|\\|")[1];
					Toast t = Toast.makeText(getApplicationContext(), st, Toast.LENGTH_LONG);
					t.setGravity(Gravity.CENTER, 0, 0);
					t.show();
					// The input is cleared only on success, so after a failure the text stays for
					// another try.
					server_opinion_EditText.setText("");
				}
				else if ("1".equals(str[0]))// 失败
				{
					st = "对不起，受理失败！";
					Toast t = Toast.makeText(getApplicationContext(), st, Toast.LENGTH_LONG);
					t.setGravity(Gravity.CENTER, 0, 0);
					t.show();
				}
			}
			else
			{
				// A null first element and a null array both fall back to the dialog's error
				// toast.
				loadingDialog.showToast();
			}
		}
		else
		{
			loadingDialog.showToast();
		}
	}
}
