package com.cmcc.metro.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.net.update.CheckUpdateNew;
import com.cmcc.metro.R;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.utils.update.CheckUpdate;

/**
 * 启动页: checks for a new version and fetches the notices, then opens the guide on a fresh install
 * (or after a reinstall) and the login otherwise. When an update dialog is shown, its buttons go on.
 */
public class StartActivity extends Activity {

	private CheckUpdate checkUpdate;

	private Class<?> next;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start);
		// isReinstall defaults to true, so a first run with no stored preference opens the guide.
		next = getSharedPreferences("cmcc", MODE_PRIVATE).getBoolean("isReinstall", true) ? GuideActivity.class : LoginActivity.class;
		Thread initLoadingThread = new Thread() {
			public void run() {
				try {
					// Polls every 100 ms until the check reports done. An interrupt ends the
					// thread without leaving this screen.
					while (!CheckUpdate.checked) {
						sleep(100);
					}
				} catch (InterruptedException e) {
					return;
				}
				// Posted after the check's own message, so haveUpdate is already set when this runs.
				runOnUiThread(new Runnable() {
					public void run() {
						// Leaves only when there is no update or its kind is neither CP nor OP.
						// Otherwise the update dialog stays up and its buttons carry on.
						if (!CheckUpdate.haveUpdate || !("CP".equals(CheckUpdateNew.isMustUpdate) || "OP".equals(CheckUpdateNew.isMustUpdate))) {
							startActivity(new Intent(StartActivity.this, next).putStringArrayListExtra("notice", checkUpdate.getNoticeList()));
							finish();
						}
					}
				});
			}
		};
		// No reply from the server leaves haveUpdate untouched: clear what an earlier check left.
		CheckUpdate.checked = false;
		CheckUpdate.haveUpdate = false;
		checkUpdate = new CheckUpdate(this, next, initLoadingThread);
		checkUpdate.checkUpdate(RequestURL.getCheckUpdate(getApplicationContext()), RequestURL.getUpdateFileDownload(), true);
		// Started after the check is issued; the poll relies on checked having been reset above.
		initLoadingThread.start();
	}
}
