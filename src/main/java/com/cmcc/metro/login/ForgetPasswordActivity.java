/*
 * Resets a forgotten password in two requests. A tap on the code button queues a task asking for
 * an SMS verification code for the entered phone number. A tap on confirm, once all four fields
 * are filled and both new passwords match, queues a reset task carrying phone, new password and
 * code. Both tasks go to the application thread pool after the loading dialog is shown. refresh()
 * closes that dialog and shows a non-null first parameter as a toast.
 */
package com.cmcc.metro.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.check.EditTextUtils;
import com.android.threadpool.IActivity;
import com.android.threadpool.Task;
import com.android.view.SelecterUtil;
import com.cmcc.metro.MobileApplication;
import com.cmcc.metro.R;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.service.TaskID;
import com.cmcc.metro.utils.view.LoadingDialog;

/**
 * 忘记密码/找回密码Activity
 * 
 */
public class ForgetPasswordActivity extends Activity implements IActivity {
	private EditText login_forgetpassword_cellphoneNumber_EditText;
	private EditText login_forgetpassword_verificationcode_EditText;
	private EditText login_forgetpassword_newpassword_EditText;
	private EditText login_forgetpassword_newpasswordagain_EditText;
	private Button login_forgetpassword_verificationcode_Button;
	private Button login_forgetpassword_confirm_Button;
	private LoadingDialog loadingDialog;
	/**
	 * Which request was queued last: it becomes "resetPassword" when a reset task is queued and is
	 * never set back to "sms" in this class.
	 */
	private String step = "sms";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobileApplication.allActivity.add(this);
		// Created once with no listener, then shown before each task is queued and cancelled in
		// refresh().
		loadingDialog = new LoadingDialog(this, null);
		setContentView(R.layout.login_forgetpassword);

		login_forgetpassword_cellphoneNumber_EditText = (EditText) findViewById(R.id.login_forgetpassword_cellphoneNumber_EditText);
		login_forgetpassword_verificationcode_EditText = (EditText) findViewById(R.id.login_forgetpassword_verificationcode_EditText);
		login_forgetpassword_newpassword_EditText = (EditText) findViewById(R.id.login_forgetpassword_newpassword_EditText);
		login_forgetpassword_newpasswordagain_EditText = (EditText) findViewById(R.id.login_forgetpassword_newpasswordagain_EditText);

		login_forgetpassword_verificationcode_Button = (Button) findViewById(R.id.login_forgetpassword_verificationcode_Button);
		login_forgetpassword_verificationcode_Button.setBackgroundDrawable(SelecterUtil.setSelector(this, R.color.cancal_button_selected, R.color.confirm_button_selected, -1, -1));
		login_forgetpassword_verificationcode_Button.setOnClickListener(clickListener);

		login_forgetpassword_confirm_Button = (Button) findViewById(R.id.login_forgetpassword_confirm_Button);
		login_forgetpassword_confirm_Button.setBackgroundDrawable(SelecterUtil.setSelector(this, R.color.confirm_button_normal, R.color.confirm_button_selected, -1, -1));
		login_forgetpassword_confirm_Button.setOnClickListener(clickListener);
	}

	/**
	 * Shared by both buttons and dispatched on view id; task stays null, and nothing is queued,
	 * unless the checks in a branch pass.
	 */
	private android.view.View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			Task task = null;
			switch (view.getId()) {
			case R.id.login_forgetpassword_verificationcode_Button:
				// isEmpty is paired with an error message, and the request goes out only when it
				// returns false; the phone text is built into the request URL exactly as typed.
				if (!EditTextUtils.isEmpty(login_forgetpassword_cellphoneNumber_EditText, "手机号不能为空！")) {
					task = new Task(TaskID.TASK_SMS_CODE, RequestURL.getSMSVerificationCode(login_forgetpassword_cellphoneNumber_EditText.getText().toString()), "-获取短信验证码-");
					// The dialog is shown before the task is queued, so it is already visible when
					// the task starts.
					loadingDialog.show();
					MobileApplication.poolManager.addTask(task);
				}
				break;
			case R.id.login_forgetpassword_confirm_Button:
				// The && chain stops at the first empty field, so only that field's message is
				// raised, in the order phone, code, new password, repeat.
				if (!EditTextUtils.isEmpty(login_forgetpassword_cellphoneNumber_EditText, "手机号不能为空！") && !EditTextUtils.isEmpty(login_forgetpassword_verificationcode_EditText, "验证码不能为空！")
						&& !EditTextUtils.isEmpty(login_forgetpassword_newpassword_EditText, "请输入新密码！") && !EditTextUtils.isEmpty(login_forgetpassword_newpasswordagain_EditText, "请再次输入新密码！")) {
					// Exact comparison: "abc" and "abc " differ, so the repeat field gets the
					// error and focus and is cleared for re-entry.
					if (!login_forgetpassword_newpassword_EditText.getText().toString().equals(login_forgetpassword_newpasswordagain_EditText.getText().toString())) {
						login_forgetpassword_newpasswordagain_EditText.setError("两次输入不一致！");
						login_forgetpassword_newpasswordagain_EditText.requestFocus();
						login_forgetpassword_newpasswordagain_EditText.setText("");
					} else {
						// Argument order is phone, password, code; the repeat field is sent, which
						// equals the first password at this point.
						task = new Task(TaskID.TASK_RESET_PASSWORD, RequestURL.getPasswordReset(login_forgetpassword_cellphoneNumber_EditText.getText().toString(),
								login_forgetpassword_newpasswordagain_EditText.getText().toString(),
								login_forgetpassword_verificationcode_EditText.getText().toString()), "-密码重置-");
						// Set before the task is queued, so refresh() takes the reset branch for
						// this result.
						step = "resetPassword";
						loadingDialog.show();
						MobileApplication.poolManager.addTask(task);
					}
				}

				break;
			default:
				break;
			}
		}
	};

	/**
	 * Required by IActivity; the dialog and views are set up in onCreate instead.
	 */
	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... param) {
		loadingDialog.cancel();
		// Only the first parameter is read and cast to String; a null value just closes the
		// dialog. Both step branches show the same long toast.
		if (param[0] != null) {
			if ("sms".equals(step)) {
				Toast.makeText(this, (String) param[0], Toast.LENGTH_LONG).show();
			} else if ("resetPassword".equals(step)) {
				Toast.makeText(this, (String) param[0], Toast.LENGTH_LONG).show();
			}
		}
	}
}
