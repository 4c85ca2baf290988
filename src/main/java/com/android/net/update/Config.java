/*
 * Reads the versionCode of an installed package through the PackageManager; it logs an error and
 * returns -1 when no package of that name is installed.
 */
package com.android.net.update;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.util.Log;

/**
 * 版本信息
 */
public class Config {
	private static final String TAG = "Config";

	/**
	 * 获取已安装应用的版本号，出错返回-1
	 */
	public static int getVerCode(Context context, String packageName) {
		int verCode = -1;
		try {
			verCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} catch (NameNotFoundException e) {
			Log.e(TAG, "获取版本号失败：" + packageName, e);
		}
		return verCode;
	}
}
