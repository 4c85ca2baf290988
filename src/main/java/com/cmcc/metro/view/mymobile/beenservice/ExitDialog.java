/*
 * Shows a confirm dialog for unsubscribing a service. On confirmation it queues a network task for
 * the given URL while a loading dialog is displayed. tag selects the task id: TAG_EXIT_BL and
 * TAG_EXIT_TY map to two exit task ids, and any other value leaves the id at 0.
 */
package com.cmcc.metro.view.mymobile.beenservice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.android.threadpool.Task;
import com.cmcc.metro.MobileApplication;
import com.cmcc.metro.service.TaskID;
import com.cmcc.metro.utils.view.LoadingDialog;

public class ExitDialog {//退订
	public final static int TAG_EXIT_BL=1;
	public final static int TAG_EXIT_TY=2;
	public static void Exit(final Activity context,final String url, final int tag){
		AlertDialog.Builder ab = new AlertDialog.Builder(context);
		ab.setTitle("业务退订");
		ab.setMessage("确定要退订当前业务吗?");
		ab.setNegativeButton("取消",
		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();	
			}
		  });
		ab.setPositiveButton("退订",
		new DialogInterface.OnClickListener() {
		    	public void onClick(DialogInterface dialog, int which) {
		    		int task_id=0;
		    		if (tag==TAG_EXIT_BL) {
						task_id=TaskID.TASK_MOBILE_ZZYW_EXIT;
					}else if (tag==TAG_EXIT_TY) {
						task_id=TaskID.TASK_MOBILE_TY_ZZYW_EXIT;
					}
		    		// The confirm dialog is dismissed before the loading dialog appears. The task
		    		// is then handed to the application's shared pool manager.
		    		dialog.dismiss();
					Task task=new Task(task_id, url, "-退订-");
					LoadingDialog loading=new LoadingDialog(context, null);
					loading.show();
		    		MobileApplication.poolManager.addTask(task);
			    }	    
		});
		ab.create().show();
	}
}
