/*
 * Asks the system to install an APK by sending a view intent for a file URI with the
 * package-archive MIME type, started in a new task.
 */
package com.android.file;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * APK安装
 */
public class ApkUtils {

	public static void installAPK(Context context, String filePath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
