/*
 * Reacts to system broadcasts. Boot and package-added broadcasts are ignored. When the removed
 * package is com.cmcc.metro, it stores true under isReinstall in the private preferences file
 * cmcc.
 */
package com.cmcc.metro.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class InstallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
		} else if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
		} else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
			/* 用于判断是否重新安装程序 */
			if ("com.cmcc.metro".equals(intent.getData().getSchemeSpecificPart())) {
				SharedPreferences mySharedPreferences = context.getSharedPreferences("cmcc", Context.MODE_PRIVATE);
				// commit writes synchronously, so the flag is saved before onReceive returns.
				mySharedPreferences.edit().putBoolean("isReinstall", true).commit();
			}
		}
	}
}
