/*
 * Checks for an app update and drives the download-and-install flow. The public static fields that
 * the dialog and the download read (download URL, APK name, version name and notes) must be filled
 * before updateDialog is called; getServerAPKInfo can fetch those values as JSON. Tapping the
 * update button posts message 0 to handler, which starts a background download that reports back
 * through the same handler until case 3 installs the file. The context, the version fields and the
 * shared instance are static, so every instance sees the values last written.
 */
package com.android.net.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.widget.Toast;

import com.android.file.ApkUtils;
import com.android.net.NetUtils;
import com.android.variable.StaticVariable;
import com.android.view.download.ProgressBarDialog;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查版本更新
 */
public class CheckUpdateNew {
	/**
	 * Read by the download thread in handler case 0, so it must be set before the user taps the
	 * update button.
	 */
	public static String urlFileDownLoadPath;					// 下载URL
	public static int newVerCode;								// 新版本号
	private static Context context;								// 上下文
	public static String newVerName;							// 新版本名
	public static String newVerContent;							// 新版本内容说明
	public static String newApkName;							// 下载新版名
	public static String isMustUpdate;							// 是否必须更新
	public static int verCode;									// 当前版本号
	public static boolean isStartPage = false;					// 是否是启动页
	private static CheckUpdateNew checkUpdateNew = null;		// 本类引用
	/**
	 * Target directory passed to NetUtils.downLoadFile together with newApkName.
	 */
	public static String filePath = "/sdcard/";					// 文件保存路径
	private ProgressBarDialog progressBarDialog;				// 进度条对话框
	private Thread downloadThread;								// 下载线程
	private NegativeButtonListener negativeButtonListener;		// 对话框按钮事件监听器
	
	
	
	public CheckUpdateNew(Context context,boolean isStartPage,String packageName,NegativeButtonListener negativeButtonListener) {
		// Static, so building a new instance also replaces the context that any other instance
		// uses for dialogs and toasts.
		CheckUpdateNew.context = context;
		CheckUpdateNew.isStartPage = isStartPage;
		verCode = Config.getVerCode(context,packageName);
		this.negativeButtonListener = negativeButtonListener;
	}
	
	
	/**
	 * 实例化方法
	 * @param context
	 * @param isStartPage
	 * @param packageName
	 * @param negativeButtonListener
	 * @return
	 */
	public static CheckUpdateNew init(Context context,boolean isStartPage,String packageName,NegativeButtonListener negativeButtonListener){
		// The shared instance is reused only when both the context and the listener are the same
		// objects. A reused instance keeps its earlier isStartPage and verCode, and the
		// packageName argument is then not read.
		if (checkUpdateNew == null || CheckUpdateNew.context != context || checkUpdateNew.negativeButtonListener != negativeButtonListener) {
			checkUpdateNew = new CheckUpdateNew(context,isStartPage,packageName,negativeButtonListener);
		}
		return checkUpdateNew;
	}
	
	
	/**
	 * 获取服务器APK版本信息
	 * @param url
	 * @param params
	 * @return
	 */
	public Map<String, String> getServerAPKInfo(String url, Map<String, String> params) {
        try {
        	String verjson = NetUtils.doGetString(url,"UTF-8");
        	System.out.println("---verjson---" + verjson);
        	if (verjson == null || "".equals(verjson)) {
        		return null;
		    }
        	
        	// Each key already in params is looked up in the JSON object and its value is replaced
        	// in place, so the returned map is the caller's own map. For example, params
        	// {verCode:""} with the body {"verCode":"3"} comes back as {verCode:"3"}. A key
        	// missing from the JSON raises JSONException, and the whole call then returns null.
        	JSONObject object = new JSONObject(verjson);
        	Iterator<Map.Entry<String, String>> entries = params.entrySet().iterator();
        	Map.Entry<String, String> entry = null;
        	
        	while (entries.hasNext()) {
        		entry = entries.next();
        		params.put(entry.getKey(), object.getString(entry.getKey()));
			}
        } catch(JSONException e) {
			e.printStackTrace();
			return null;
        }
        
		return params;
    }
	
	
	/**
	 * 弹出对话框方法
	 * @param isMustUpdate
	 * @param isHaveUpdate
	 * @param progressBarDialog
	 */
	public void updateDialog(boolean isMustUpdate,boolean isHaveUpdate,final ProgressBarDialog progressBarDialog) {
		this.progressBarDialog = progressBarDialog;
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("软件更新");
		if (isHaveUpdate) {
			// The message is parsed as HTML, so the <br/> added below becomes a line break. With
			// must-update set, the text is the prompt, then the exit warning, then a break, then
			// the notes.
			String content = "发现新版本：" + newVerName + "， 是否更新？";
			if (isMustUpdate) {
				content += "如果不更新，将退出该应用！";
			}
			content += "<br/>更新内容：" + newVerContent;
			builder.setMessage(Html.fromHtml(content)).setPositiveButton("更新", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Shows the progress dialog first, then posts what=0 so that handler
							// starts the download thread.
							progressBarDialog.show();
							Message msg = handler.obtainMessage();
							msg.what = 0;
				            handler.sendMessage(msg);
							dialog.cancel();
						}
					}).setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							// Runs for both optional and mandatory updates, so any exit on decline
							// is left to the listener.
							negativeButtonListener.onClick();
						}
					}).setCancelable(false);
		}else
			builder.setMessage(Html.fromHtml("当前版本是最新版，无需更新！"))
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
		
		builder.create().show();
	}
	
	
	/**
	 * 下载消息处理：-1 异常提示，0 开始下载，1 设置总大小，2 更新进度，3 下载完成并安装
	 */
	public Handler handler = new Handler() {
    	// Handler() without a looper argument binds to the thread that constructed this instance.
    	// Messages from the download thread are therefore handled on that thread, which is where
    	// the dialog and toasts are updated.
    	@Override
    	public void handleMessage(Message msg) {
    		if (!Thread.currentThread().isInterrupted()) {
	    		switch (msg.what) {
				case -1:
					Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
					break;
					
				case 0:
					// The download runs off the handler's thread. It is handed this handler so
					// that it can report back through the cases here.
					downloadThread = new Thread() {
						public void run() {
							NetUtils.downLoadFile(urlFileDownLoadPath,filePath, newApkName,handler);
						}
					};
					downloadThread.start();
					break;
	
				case 1:
					// msg.arg1 sets the bar's maximum, which the values from case 2 are measured
					// against.
					progressBarDialog.setDMax(msg.arg1);
					break;
					
				case 2:
					progressBarDialog.setDProgress(msg.arg1);
					break;
					
				case 3:
					// msg.obj carries the path of the downloaded file. The flag is set and the
					// dialog closed before installation starts.
					StaticVariable.downloadFinish = true;
					progressBarDialog.cancel();
					Toast.makeText(context, "文件下载完成", Toast.LENGTH_SHORT).show();
					downloadThread.interrupt();
					ApkUtils.installAPK(context, (String) msg.obj);
					break;
				}
    		}
    		
    		super.handleMessage(msg);
    	}
	};
}
