/*
 * Drives the start, guide, login, password-reset and exit screens against CarrierServer over HTTP.
 * Host.reset gives each test a new server and clears shared app state. A test picks its path by
 * changing server.data or the "cmcc" preferences. It then waits on the main looper for the intent,
 * dialog or toast the screen produces, since replies arrive from pool threads. Tests that change
 * the server's data put the changed values back in finally blocks.
 */
package com.cmcc.metro.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.net.update.CheckUpdateNew;
import com.android.view.guide.GuideScrollLayout;
import com.cmcc.metro.Host;
import com.cmcc.metro.MobileApplication;
import com.cmcc.metro.R;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.service.InstallReceiver;
import com.cmcc.metro.utils.update.CheckUpdate;
import com.cmcc.metro.view.groups.ExitApp;
import com.cmcc.metro.view.groups.ViewPagersActivity;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.CarrierServer;

/** Start page, update check, guide, login, forgotten password, exit, reinstall marker. */
@RunWith(RobolectricTestRunner.class)
public class StartLoginJobsTest {

	/**
	 * Used as the download directory in the update test.
	 */
	@Rule
	public TemporaryFolder sdcard = new TemporaryFolder();

	private Application app;
	private CarrierServer server;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Runs before each test: it waits for an earlier test's requests to finish, then gives
		// this test a new server.
		server = Host.reset();
	}

	/**
	 * The screens keep isReinstall, isLogin and password in this file.
	 */
	private SharedPreferences prefs() {
		return app.getSharedPreferences("cmcc", Context.MODE_PRIVATE);
	}

	/**
	 * Waits up to ten seconds for a started activity and then takes it off the queue; the test
	 * fails if none is started.
	 */
	private Intent started() throws Exception {
		assertTrue(Host.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
		return Host.nextStarted();
	}

	/**
	 * Kept between startWithUpdate calls, so each call can join the loading thread of the start
	 * before it.
	 */
	private StartActivity start;

	/**
	 * Starts the app with the given update status and waits for its dialog. The wait needs both
	 * CheckUpdate.checked and an alert that is not previous, so the dialog left by the last call
	 * is not taken for the new one. While the dialog is open, no activity may have been started.
	 */
	private AlertDialog startWithUpdate(String status, AlertDialog previous) throws Exception {
		server.data.getAsJsonObject("app").addProperty("status", status);
		if (start != null) {
			// the last start's loading thread has its say before the next start clears the shared flags
			((Thread) ReflectionHelpers.getField(ReflectionHelpers.getField(start, "checkUpdate"), "initLoadingThread")).join();
			shadowOf(android.os.Looper.getMainLooper()).idle();
		}
		start = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertTrue(Host.waitFor(() -> CheckUpdate.checked && ShadowAlertDialog.getLatestAlertDialog() != previous));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("发现新版本：2.0， 是否更新？"));
		assertNull(shadowOf(app).peekNextStartedActivity());
		return dialog;
	}

	@Test
	public void startGoesToGuideOnFreshInstallThenToLoginWithTheNotice() throws Exception {
		// Fresh preferences have no isReinstall, so the start screen goes to the guide and
		// finishes itself.
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertEquals(GuideActivity.class.getName(), started().getComponent().getClassName());
		assertTrue(start.isFinishing());

		// With isReinstall false, the start screen goes straight to the login and passes the
		// server's notices on.
		prefs().edit().putBoolean("isReinstall", false).commit();
		Robolectric.buildActivity(StartActivity.class).setup();
		Intent next = started();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		String notice = server.data.getAsJsonArray("notices").get(0).getAsString();
		assertEquals(Arrays.asList(notice), next.getStringArrayListExtra("notice"));
		// The login screen shows the first notice in its marquee.
		TextView marquee = Robolectric.buildActivity(LoginActivity.class, next).setup().get().findViewById(R.id.login_notice_TextView);
		assertEquals(View.VISIBLE, marquee.getVisibility());
		assertEquals(notice, marquee.getText().toString());

		// a version code that can't be read is no update
		server.data.getAsJsonObject("app").addProperty("versionCode", "");
		Robolectric.buildActivity(StartActivity.class).setup();
		assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void newerVersionOffersTheUpdate() throws Exception {
		JsonObject version = server.data.getAsJsonObject("app");
		prefs().edit().putBoolean("isReinstall", false).commit();
		// Version code 2 is above the value 1 restored at the end, so the checker offers the
		// update.
		version.addProperty("versionCode", 2);
		version.addProperty("versionName", "2.0");
		try {
			// optional: 暂不更新 goes on to the login
			AlertDialog dialog = startWithUpdate("OP", null);
			dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

			// compulsory: 暂不更新 leaves the app
			AlertDialog compulsory = startWithUpdate("CP", dialog);
			assertTrue(shadowOf(compulsory).getMessage().toString().contains("如果不更新，将退出该应用！"));
			compulsory.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			// The finish is posted to the main looper, so the looper is idled before checking it.
			shadowOf(android.os.Looper.getMainLooper()).idle();
			assertTrue(start.isFinishing());
			assertNull(shadowOf(app).peekNextStartedActivity());

			// 更新 downloads the file and hands it to the installer
			CheckUpdateNew.filePath = sdcard.getRoot().getPath() + "/";
			startWithUpdate("OP", compulsory).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// A dialog stays open while the download runs.
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			Intent install = started();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertEquals(Uri.fromFile(new File(sdcard.getRoot(), "metro.apk")), install.getData());
			// The saved file holds exactly the server's "file" text.
			assertEquals(version.get("file").getAsString(), new String(Files.readAllBytes(new File(sdcard.getRoot(), "metro.apk").toPath()), "UTF-8"));
		} finally {
			version.addProperty("versionCode", 1);
			version.addProperty("versionName", "1.0");
			version.addProperty("status", "NM");
			CheckUpdateNew.filePath = "/sdcard/";
		}
	}

	@Test
	public void guideSwipesAndOpensTheLogin() throws Exception {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().visible().get();
		GuideScrollLayout pages = guide.findViewById(R.id.guide_GuideScrollLayout);
		LinearLayout indicator = guide.findViewById(R.id.guide_indicator_LinearLayout);
		// The indicator marks the current page by disabling its dot. After the swipe, dot 0 is
		// enabled and dot 1 is not, so page 1 is current.
		assertFalse(indicator.getChildAt(0).isEnabled());
		long t = SystemClock.uptimeMillis();
		// Starts at 90% of the width and moves left in eight steps of 10%, then lifts 80% to the
		// left, 90 ms after the touch began.
		float y = pages.getHeight() / 2f, x = pages.getWidth() * 0.9f;
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 8; i++) {
			pages.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * pages.getWidth() * 0.1f, y, 0));
		}
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, x - pages.getWidth() * 0.8f, y, 0));
		assertTrue(indicator.getChildAt(0).isEnabled());
		assertFalse(indicator.getChildAt(1).isEnabled());

		guide.findViewById(R.id.guide_Button).performClick();
		assertEquals(LoginActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
		// Leaving the guide stores isReinstall as false, so the next start skips the guide.
		assertFalse(prefs().getBoolean("isReinstall", true));

		// back asks first; 确认 does what the button does
		prefs().edit().clear().commit();
		GuideActivity again = Robolectric.buildActivity(GuideActivity.class).setup().get();
		// Back only asks; no activity is started until the dialog is confirmed.
		again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertNull(Host.nextStarted());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(LoginActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
		assertTrue(again.isFinishing());
		assertFalse(prefs().getBoolean("isReinstall", true));
	}

	@Test
	public void loginChecksTheFieldsAndThePasswordThenOpensTheMainScreen() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		EditText phone = login.findViewById(R.id.login_cellphoneNumber_EditText);
		EditText password = login.findViewById(R.id.login_password_EditText);
		View confirm = login.findViewById(R.id.login_confirm_Button);
		// The phone is checked first; the password error appears only once a phone number is
		// filled in.
		confirm.performClick();
		assertEquals(login.getString(R.string.login_cellphoneNumber_error), phone.getError().toString());
		phone.setText("13900000000");
		confirm.performClick();
		assertEquals(login.getString(R.string.login_password_error), password.getError().toString());

		password.setText("000000");
		// The wrong password comes back as a toast, and no screen is started.
		confirm.performClick();
		assertTrue(Host.waitFor(() -> "手机号码或密码错误".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(shadowOf(app).peekNextStartedActivity());

		password.setText("123456");
		confirm.performClick();
		assertEquals(ViewPagersActivity.class.getName(), started().getComponent().getClassName());
		assertEquals("13900000000", RequestURL.phonenum);
		// The server maps the new session id to the phone number that logged in.
		assertEquals("13900000000", server.sessions.get(RequestURL.sessionid));
		assertTrue(login.isFinishing());
		// the password travels in the request body, not in the URL the server logs
		assertFalse(server.requestLog.toString().contains("123456"));
	}

	@Test
	public void rememberAutoLoginAndServerDown() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.<EditText>findViewById(R.id.login_cellphoneNumber_EditText).setText("13900000000");
		login.<EditText>findViewById(R.id.login_password_EditText).setText("123456");
		// Ticking auto-login also ticks remember, and both the password and isLogin are saved.
		login.findViewById(R.id.login_autologin_CheckBox).performClick();
		assertTrue(login.<CheckBox>findViewById(R.id.login_rememberpassword_CheckBox).isChecked());
		assertTrue(prefs().getBoolean("isLogin", false));
		assertEquals("123456", prefs().getString("password", null));

		// the next start logs in by itself, unless the user came through 切换账号 (flag 1)
		Robolectric.buildActivity(LoginActivity.class).setup();
		assertEquals(ViewPagersActivity.class.getName(), started().getComponent().getClassName());
		// Flag 1 skips the automatic login, so no new loading dialog appears, but the saved phone
		// number is still filled in.
		android.app.Dialog before = ShadowDialog.getLatestDialog();
		LoginActivity switched = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class).putExtra("flag", 1)).setup().get();
		assertEquals(before, ShadowDialog.getLatestDialog());
		assertEquals("13900000000", switched.<EditText>findViewById(R.id.login_cellphoneNumber_EditText).getText().toString());

		// unticking remember forgets the password and the auto-login
		switched.findViewById(R.id.login_rememberpassword_CheckBox).performClick();
		// Unticking remember also unticks auto-login.
		assertFalse(switched.<CheckBox>findViewById(R.id.login_autologin_CheckBox).isChecked());
		assertNull(prefs().getString("password", null));
		assertFalse(prefs().getBoolean("isLogin", false));

		// Nothing listens on port 1. The login fails with the timeout toast and the loading dialog
		// is dismissed. finally points the app back at the test server.
		RequestURL.http = "http://127.0.0.1:1";
		try {
			switched.findViewById(R.id.login_confirm_Button).performClick();
			assertTrue(Host.waitFor(() -> app.getString(R.string.request_timeout).equals(ShadowToast.getTextOfLatestToast())));
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			Host.server();
		}
	}

	@Test
	public void forgottenPasswordIsResetWithTheTextedCode() throws Exception {
		ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
		EditText phone = forget.findViewById(R.id.login_forgetpassword_cellphoneNumber_EditText);
		EditText code = forget.findViewById(R.id.login_forgetpassword_verificationcode_EditText);
		EditText password = forget.findViewById(R.id.login_forgetpassword_newpassword_EditText);
		EditText again = forget.findViewById(R.id.login_forgetpassword_newpasswordagain_EditText);
		View send = forget.findViewById(R.id.login_forgetpassword_verificationcode_Button);
		View confirm = forget.findViewById(R.id.login_forgetpassword_confirm_Button);
		send.performClick();
		// Sending a code with no phone number fails on the field and sends no request.
		assertEquals("手机号不能为空！", phone.getError().toString());
		phone.setText("13800000001");
		// Confirming without a code fails locally, before any request is sent.
		confirm.performClick();
		assertEquals("验证码不能为空！", code.getError().toString());

		// The index of the text this test is about to send in the server's SMS log.
		int sent = server.smsLog.size();
		send.performClick();
		assertTrue(Host.waitFor(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast())));
		String texted = server.smsLog.get(sent);
		try {
			// Picks a code that cannot equal the one sent, so the wrong-code path is certain.
			code.setText("000000".equals(texted) ? "111111" : "000000");
			password.setText("246810");
			again.setText("246811");
			confirm.performClick();
			// The two new passwords are compared locally; the server sees no request for the
			// mismatch.
			assertEquals("两次输入不一致！", again.getError().toString());
			again.setText("246810");
			confirm.performClick();
			assertTrue(Host.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));

			code.setText(texted);
			confirm.performClick();
			assertTrue(Host.waitFor(() -> "密码重置成功".equals(ShadowToast.getTextOfLatestToast())));
			// The new password travels in the request body, so it never appears in the server's
			// request log.
			assertFalse(server.requestLog.toString().contains("246810"));
			// Logging in with the new password proves that the reset took effect on the server.
			Host.login("13800000001", "246810");
			assertEquals("13800000001", server.sessions.get(RequestURL.sessionid));
		} finally {
			// Puts back the password this subscriber had before the test.
			server.subscriber("13800000001").addProperty("password", "654321");
		}
	}

	@Test
	public void exitScreenIsReachedByItsActionFromTheLoginBackKey() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent intent = Host.nextStarted();
		// The back key starts the exit screen through an action, which resolves to ExitApp in the
		// manifest.
		assertEquals("com.cmcc.metro.EXIT_APP", intent.getAction());
		assertEquals(ExitApp.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

		ExitApp cancelled = Robolectric.buildActivity(ExitApp.class, intent).setup().get();
		cancelled.findViewById(R.id.exit_cancel_btn).performClick();
		// Cancel closes only the exit screen; the login stays.
		assertTrue(cancelled.isFinishing());
		assertFalse(login.isFinishing());

		ExitApp exit = Robolectric.buildActivity(ExitApp.class, intent).setup().get();
		exit.findViewById(R.id.exit_select_btn).performClick();
		assertTrue(exit.isFinishing());
		// Confirming closes the login as well and empties MobileApplication.allActivity.
		assertTrue(login.isFinishing());
		assertTrue(MobileApplication.allActivity.isEmpty());
	}

	@Test
	public void removingThisAppMarksAReinstall() throws Exception {
		prefs().edit().putBoolean("isReinstall", false).commit();
		// The manifest's receiver; Robolectric keeps only its filter's actions, so the package is handed over here.
		List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_PACKAGE_REMOVED));
		// The first receiver registered for PACKAGE_REMOVED is InstallReceiver.
		assertEquals(InstallReceiver.class, receivers.get(0).getClass());
		// The removal of another package leaves the flag alone; only this app's own package sets
		// isReinstall to true.
		receivers.get(0).onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.other")));
		assertFalse(prefs().getBoolean("isReinstall", true));
		receivers.get(0).onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.cmcc.metro")));
		assertTrue(prefs().getBoolean("isReinstall", false));
	}
}
