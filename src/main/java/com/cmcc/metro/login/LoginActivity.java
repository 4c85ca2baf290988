/*
 * Signs the user in: it checks phone and password, optionally saves them in private shared
 * preferences, and queues a login task holding both values in a map. refresh() reads a
 * LoginEntity; on result OK it copies customer, brand, fee, session id and username into static
 * RequestURL fields and opens ViewPagersActivity, otherwise it shows an error toast. Two check
 * boxes keep the remember-password and auto-login flags in the preferences in step, and onResume
 * refills the fields and fires one automatic login when auto-login is saved. An intent flag of 1
 * marks a logout, which blocks that automatic login, and 0 finishes the activity.
 */
package com.cmcc.metro.login;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.threadpool.IActivity;
import com.android.threadpool.Task;
import com.android.view.AlwaysMarqueeTextView;
import com.android.view.SelecterUtil;
import com.cmcc.metro.MobileApplication;
import com.cmcc.metro.R;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.domain.Config;
import com.cmcc.metro.login.xml.LoginEntity;
import com.cmcc.metro.service.TaskID;
import com.cmcc.metro.utils.view.LoadingDialog;
import com.cmcc.metro.view.groups.ViewPagersActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户登录类
 * 
 */
public class LoginActivity extends Activity implements IActivity {
	private EditText login_cellphoneNumber_EditText;
	private EditText login_password_EditText;
	private Button login_confirm_Button;
	private CheckBox login_rememberpassword_CheckBox;
	private CheckBox login_autologin_CheckBox;
	private TextView login_retrieve_TextView;
	private AlwaysMarqueeTextView login_notice_TextView;
	/**
	 * Opened by init(); keys used here are phonenum, password, isChecked, isLogin and isReinstall.
	 */
	private SharedPreferences preferences;
	private LoadingDialog loadingDialog;
	/**
	 * Set in onStart when the launching intent carries flag 1, and it stops onResume from logging
	 * in automatically.
	 */
	private boolean logout = false;
	/**
	 * Stays true until the first automatic login, so that login runs at most once per instance
	 * even though onResume repeats.
	 */
	private boolean login = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobileApplication.allActivity.add(this);
		this.setContentView(R.layout.login);
		// Must run first, because onResume and both listeners read preferences.
		init();

		login_cellphoneNumber_EditText = (EditText) findViewById(R.id.login_cellphoneNumber_EditText);
		login_password_EditText = (EditText) findViewById(R.id.login_password_EditText);

		login_confirm_Button = (Button) findViewById(R.id.login_confirm_Button);
		login_confirm_Button.setBackgroundDrawable(SelecterUtil.setSelector(this, R.color.confirm_button_normal, R.color.confirm_button_selected, -1, -1));

		login_rememberpassword_CheckBox = (CheckBox) findViewById(R.id.login_rememberpassword_CheckBox);
		login_autologin_CheckBox = (CheckBox) findViewById(R.id.login_autologin_CheckBox);
		login_retrieve_TextView = (TextView) findViewById(R.id.login_retrieve_TextView);
		// setFlags replaces the paint's flags with the underline flag alone.
		login_retrieve_TextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		login_confirm_Button.setOnClickListener(clickListener);
		login_rememberpassword_CheckBox.setOnCheckedChangeListener(checkedChangeListener);
		login_autologin_CheckBox.setOnCheckedChangeListener(checkedChangeListener);
		login_retrieve_TextView.setOnClickListener(clickListener);

		//接收下载公告信息
		ArrayList<String> list = getIntent().getStringArrayListExtra("notice");
		// 在没有公告信息的情况下也不进行初始化操作
		if (list != null) {
			// Only the first notice is shown; an empty list makes get(0) throw, which is logged
			// and leaves the notice view untouched.
			try {
				String notice = list.get(0);
				login_notice_TextView = (AlwaysMarqueeTextView) findViewById(R.id.login_notice_TextView);
				login_notice_TextView.setText(notice);
				login_notice_TextView.setVisibility(View.VISIBLE);
			} catch (IndexOutOfBoundsException e) {
				Log.i(Config.TAG, "-无公告信息-");
			}
		}
	}

	/**
	 * Also handed to each LoadingDialog; any view id other than the two handled here cancels the
	 * dialog.
	 */
	private android.view.View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.login_confirm_Button:
				initLogin();
				break;
			case R.id.login_retrieve_TextView:
				Intent intent = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
				startActivity(intent);
				break;
			default:
				loadingDialog.cancel();
				break;
			}

		}

	};

	/**
	 * Checks phone, then password; an empty field gets the error text and focus and nothing is
	 * sent.
	 */
	private void initLogin() {
		String phoneNum = login_cellphoneNumber_EditText.getText().toString();
		if (phoneNum.equals("")) {
			login_cellphoneNumber_EditText.setError(getResources().getString(R.string.login_cellphoneNumber_error));
			login_cellphoneNumber_EditText.requestFocus();
			login_cellphoneNumber_EditText.setText("");
			return;
		}

		String password = login_password_EditText.getText().toString();
		if (password.equals("")) {
			login_password_EditText.setError(getResources().getString(R.string.login_password_error));
			login_password_EditText.requestFocus();
			login_password_EditText.setText("");
			return;
		}
		// Saving happens before the server answers, so when remember is on, even a failed login
		// overwrites the stored pair.
		if (preferences.getBoolean("isChecked", false)) {
			preferences.edit().putString("phonenum", login_cellphoneNumber_EditText.getText().toString()).putString("password", login_password_EditText.getText().toString())
					.commit();
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("phoneNum", phoneNum);
		map.put("password", password);
		Task task = new Task(TaskID.TASK_LOGIN, map, "-用户登陆-");
		// A new dialog is built on each call, and refresh() cancels the one from the most recent
		// call.
		loadingDialog = new LoadingDialog(this, clickListener);
		loadingDialog.show();
		MobileApplication.poolManager.addTask(task);

	}

	@Override
	protected void onStart() {
		super.onStart();

		// Missing extra defaults to 2, meaning neither logout nor exit; the flag is re-read on
		// every start, and logout is never reset to false here.
		int flag = getIntent().getIntExtra("flag", 2);
		if (flag == 1) {
			logout = true;
		}
		if (flag == 0) {
			// 退出APP操作
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Fields are refilled from preferences on every resume, and missing keys give empty text.
		login_cellphoneNumber_EditText.setText(preferences.getString("phonenum", ""));
		login_password_EditText.setText(preferences.getString("password", ""));
		// setChecked fires checkedChangeListener when the state changes, which may write
		// preferences again.
		login_rememberpassword_CheckBox.setChecked(preferences.getBoolean("isChecked", false));

		boolean reLogin = preferences.getBoolean("isLogin", false);
		login_autologin_CheckBox.setChecked(reLogin);
		
		// Example: isLogin saved true, launched with no flag, so logout is false and login true;
		// initLogin runs on the first resume and later resumes skip it.
		if (reLogin && !logout && login) {
			initLogin();
			login = false;
		}
	}

	private CheckBox.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			switch (buttonView.getId()) {
			case R.id.login_rememberpassword_CheckBox:
				//记住登录密码
				if (isChecked) {
					if (login_cellphoneNumber_EditText.getText().toString().equals("")) {
						login_cellphoneNumber_EditText.setError(LoginActivity.this.getResources().getString(R.string.login_cellphoneNumber_error));
						login_cellphoneNumber_EditText.requestFocus();
						login_cellphoneNumber_EditText.setText("");
						login_rememberpassword_CheckBox.setChecked(false);
						break;
					}
					if (login_password_EditText.getText().toString().equals("")) {
						login_password_EditText.setError(LoginActivity.this.getResources().getString(R.string.login_password_error));
						login_password_EditText.requestFocus();
						login_password_EditText.setText("");
						login_rememberpassword_CheckBox.setChecked(false);
						break;
					}
					preferences.edit().putString("phonenum", login_cellphoneNumber_EditText.getText().toString())
					.putString("password", login_password_EditText.getText().toString()).putBoolean("isChecked", isChecked).commit();
				} else {
					// Clearing wipes every key, including saved credentials and isLogin, after
					// which isReinstall is written back as false.
					preferences.edit().clear().commit();
					preferences.edit().putBoolean("isReinstall", false).commit();
					//不记录密码状体下,设置自动登录为FALSE
					if (login_autologin_CheckBox.isChecked()) {
						// Unchecking auto-login fires its own else branch, which removes isLogin
						// as well.
						login_autologin_CheckBox.setChecked(false);
					}
				}
				break;

			case R.id.login_autologin_CheckBox:
				// Saves the credentials and isChecked, then checks remember, whose own branch
				// validates the fields and may uncheck both boxes; isLogin is written last, after
				// that nested call returns.
				if (isChecked) {
					preferences.edit().putString("phonenum", login_cellphoneNumber_EditText.getText().toString())
					.putString("password", login_password_EditText.getText().toString()).putBoolean("isChecked", isChecked).commit();
					//设置自动登录,同时设置记住登录密码为TRUE
					if (!login_rememberpassword_CheckBox.isChecked()) {
						login_rememberpassword_CheckBox.setChecked(true);
					}
					preferences.edit().putBoolean("isLogin", isChecked).commit();
				} else {
					preferences.edit().remove("isLogin").commit();
					// The box is already unchecked here, so this call fires no further listener
					// callback.
					login_autologin_CheckBox.setChecked(false);
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 按back时,直接退出App
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		// Back starts the action named by the url_exitApp entry of
		// MobileApplication.intent_properties, with CLEAR_TOP set.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent intent = new Intent();
			String action = MobileApplication.intent_properties.get("url_exitApp").toString();
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setAction(action);
			startActivity(intent);
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;

	}

	@Override
	public void init() {
		// Its only step; onCreate calls it before looking up any views.
		preferences = getSharedPreferences("cmcc", MODE_PRIVATE);
	}

	@Override
	public void refresh(Object... param) {
		// A null first parameter means no entity arrived, so the dialog's own showToast is used
		// instead of a message.
		if (param[0] != null) {
			LoginEntity entity = (LoginEntity) param[0];
			if (entity != null) {
				String result = entity.getResult();
				String customer = entity.getCustomer();
				String brand = entity.getBrand();
				String fee = entity.getFee();
				// On success the session values are kept in static RequestURL fields, and id 0 is
				// passed to ViewPagersActivity in a bundle.
				if ("OK".equals(result)) {
					RequestURL.username = customer;
					RequestURL.brand = brand;
					RequestURL.telephone_charge = fee;
					RequestURL.sessionid = entity.getSessionid();
					RequestURL.phonenum = entity.getUsername();
					Log.i(Config.TAG, "-山西移动手机营业厅 - " + customer + " - 登录成功-");
					Bundle bundle = new Bundle();
					bundle.putInt("id", 0);
					Intent intent = new Intent(this, ViewPagersActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
					finish();
				} else {
					String errorinfo = result;
					// An empty, null or "mt" result is replaced by a generic failure text, and any
					// other non-OK result string is shown as it is.
					if ("".equals(result) || result == null || "mt".equals(result)) {
						errorinfo = "登录失败";
					}
					Toast.makeText(this, errorinfo, Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(this, "登录失败", Toast.LENGTH_LONG).show();
			}
		} else {
			loadingDialog.showToast();
		}
		// Reached on every path, so the dialog closes whatever the outcome.
		loadingDialog.cancel();
	}
}
