/*
 * Asks the server for the latest app version on a background thread, then passes the reply to a
 * handler that compares it with the installed version code and shows the matching update dialog
 * through CheckUpdateNew. checkUpdate must be called first, as it builds the CheckUpdateNew that
 * the worker thread and handler use. In start-page mode the worker also loads the notice list, and
 * the dialog's negative button either exits or opens the next activity with those notices. Results
 * are shared through static fields here and in CheckUpdateNew.
 */
package com.cmcc.metro.utils.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.net.NetUtils;
import com.android.net.update.CheckUpdateNew;
import com.android.net.update.NegativeButtonListener;
import com.android.view.download.ProgressBarDialog;
import com.cmcc.metro.MobileApplication;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.domain.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class CheckUpdate {

	/**
	 * Static and shared; the handler sets it each time a server reply is handled.
	 */
	public static boolean haveUpdate = false;// 是否需要更新

	/**
	 * Set once the worker thread has sent its message and loaded notices, which can be before the
	 * handler has shown any dialog.
	 */
	public static boolean checked = false;// 是否检测完成(包括更新和公告)

	private CheckUpdateNew checkUpdate;

	private Context context;

	private ArrayList<String> noticeList;// 公告内容
	
	private Class<?> activity;

	private Thread initLoadingThread;

	private ProgressBarDialog progressBarDialog;

	private Map<String, String> map;// 更新map信息

	public CheckUpdate(Context context) {
		this.context = context;
	}
	
	public CheckUpdate(Context context, Class<?> activity,
			Thread initLoadingThread) {
		this.context = context;
		this.activity = activity;
		this.initLoadingThread = initLoadingThread;
	}
	
	/**
	 * @param urlPath
	 *            获取版本号地址
	 * @param fileDownLoadPath
	 *            下载文件地址
	 * @param isStartPage
	 *            StartPage页面使用检测更新和公告时为true,否则为false
	 */
	public void checkUpdate(final String urlPath, final String fileDownLoadPath, final boolean isStartPage){
		checkUpdate = new CheckUpdateNew(context, isStartPage,"com.cmcc.metro", new NegativeButtonListener() {

					@Override
					public void onClick() {
						// Off the start page the negative button does nothing here; on it, a "CP"
						// status exits the app, and any other status interrupts the loading thread
						// and starts the target activity with the notices.
						if (isStartPage) {
							if ("CP".equals(CheckUpdateNew.isMustUpdate)) {
								MobileApplication.exitApp((Activity)context);
								((Activity)context).finish();
							} else {
								Intent i = new Intent(context,
										activity);
								i.putStringArrayListExtra("notice", noticeList);
								if (initLoadingThread != null) {
									initLoadingThread.interrupt();
								}
								context.startActivity(i);
								((Activity)context).finish();
							}
						}
					}
				});
		
		initDialog(urlPath, fileDownLoadPath, isStartPage);
	}
	
	private void initDialog(final String urlPath, final String fileDownLoadPath, final boolean isStartPage){
		progressBarDialog = new ProgressBarDialog(context);
		progressBarDialog.setTitle("正在下载");
		progressBarDialog.setMessage("请稍候...");
		progressBarDialog.setCanceledOnTouchOutside(false);
		
		// Pre-filled with empty values for the five keys the handler reads; the worker replaces it
		// with what getServerAPKInfo returns.
		map = new HashMap<String, String>();
		map.put("verCode", "");
		map.put("verName", "");
		map.put("apkname", "");
		map.put("content", "");
		map.put("status", "");

		new Thread() {

			public void run() {
				// 下面为正常进行版本检查更新的代码 只检测服务器的版本号
				map = checkUpdate.getServerAPKInfo(urlPath, map);
				// A null reply shows the no-update dialog only off the start page; this test reads
				// the static CheckUpdateNew.isStartPage, not the parameter.
				if (map != null) {
					Message message = handler.obtainMessage();
					message.arg1 = 0;
					message.obj = fileDownLoadPath;
					handler.sendMessage(message);
				} else if (!CheckUpdateNew.isStartPage) {
					Message message = handler.obtainMessage();
					message.arg1 = 1;
					message.obj = fileDownLoadPath;
					handler.sendMessage(message);
				}
				// Notices load on this thread after the message is sent, so they may still be
				// loading while the handler runs.
				if (isStartPage) {
					getNotice();
				}
				Log.i(Config.TAG, "-更新检查完毕-");
				checked = true;
			}
		}.start();
	}

	/**
	 * Built without a Looper argument, so it posts to the thread that constructs this object,
	 * which must have a Looper, normally the UI thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.arg1) {

			case 0:
				// An empty or non-numeric verCode is read as no newer version.
				try {
					CheckUpdateNew.newVerCode = Integer.parseInt(map.get("verCode"));
				} catch (NumberFormatException e) {
					CheckUpdateNew.newVerCode = CheckUpdateNew.verCode;
				}
				CheckUpdateNew.newVerName = map.get("verName");
				CheckUpdateNew.newApkName = map.get("apkname");
				CheckUpdateNew.newVerContent = map.get("content");
				CheckUpdateNew.isMustUpdate = map.get("status");
				// The path and APK name are joined as is, e.g. "files/" and "app.apk" give
				// "files/app.apk".
				CheckUpdateNew.urlFileDownLoadPath = msg.obj + CheckUpdateNew.newApkName;
				// With an installed code of 5, a server code of 6 sets haveUpdate and 5 or less
				// clears it.
				if (CheckUpdateNew.newVerCode > CheckUpdateNew.verCode) {
					haveUpdate = true;
				} else {
					haveUpdate = false;
				}
				if (haveUpdate) {
					// 弹出是否需要升级对话框
					if ("CP".equals(CheckUpdateNew.isMustUpdate)) {
						checkUpdate.updateDialog(true, true,progressBarDialog);
					} else if ("OP".equals(CheckUpdateNew.isMustUpdate)) {
						checkUpdate.updateDialog(false, true,progressBarDialog);
					} else if ("NM".equals(CheckUpdateNew.isMustUpdate)) {
						if (!CheckUpdateNew.isStartPage) {
							checkUpdate.updateDialog(false, false,progressBarDialog);
						}
					}
				} else if (!CheckUpdateNew.isStartPage) {
					checkUpdate.updateDialog(false, false,progressBarDialog);
				}
				break;
			case 1:
				checkUpdate.updateDialog(false, false,progressBarDialog);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	public ArrayList<String> getNoticeList() {
		return noticeList;
	}

	// 进入检查公告
	private void getNotice() {
		// Each call starts a fresh list; a null or empty reply leaves it empty, and a parse error
		// keeps the notices added before it.
		noticeList = new ArrayList<String>();
		String result = NetUtils.doGetString(RequestURL.getNotice(), "UTF-8");
		try {
			if (result == null || "".equals(result)) {

			} else {
				JSONArray array = new JSONArray(result);
				for (int i = 0; i < array.length(); i++) {
					noticeList.add((String) array.get(i));
				}
			}
		} catch (JSONException e) {
			Log.e(Config.TAG, "公告解析错误");
			e.printStackTrace();
		}
	}
}
