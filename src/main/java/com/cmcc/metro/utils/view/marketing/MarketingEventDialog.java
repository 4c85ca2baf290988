/*
 * Builds and shows a modal dialog from the marketing_marketingevent_dialog layout with a cancel
 * and a commit button, and callers fill the returned content LinearLayout with their own views.
 * Each show() inflates a fresh view and a fresh Dialog, so getContentLinearLayout() returns a
 * usable layout only after show() has run. The Dialog is held in a static field, so cancel() and
 * the default listener act on whichever instance showed a dialog last.
 */
package com.cmcc.metro.utils.view.marketing;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.view.SelecterUtil;
import com.cmcc.metro.R;

public class MarketingEventDialog {
	/**
	 * Static, so it is shared by every instance, and each show() overwrites it.
	 */
	private static Dialog dialog;
	public Activity activity;
	private LinearLayout marketing_marketingevent_dialog_LinearLayout;
	private View.OnClickListener commitClickListener;

	public MarketingEventDialog(Activity activity) {
		this.activity = activity;
	}

	public MarketingEventDialog(Activity activity,View.OnClickListener commitClickListener) {
		this.activity = activity;
		this.commitClickListener = commitClickListener;
	}

	private void initMarketingEventDialog() {
		dialog = new Dialog(activity, R.style.loadingDialog);
		View view = LayoutInflater.from(activity).inflate(
				R.layout.marketing_marketingevent_dialog, null);
		marketing_marketingevent_dialog_LinearLayout = (LinearLayout) view
				.findViewById(R.id.marketing_marketingevent_dialog_LinearLayout);
		
		Button marketing_marketingevent_dialog_cancel_Button = (Button) view.findViewById(R.id.marketing_marketingevent_dialog_cancel_Button);
    	Button marketing_marketingevent_dialog_commit_Button = (Button) view.findViewById(R.id.marketing_marketingevent_dialog_commit_Button);
    	//取消按钮
    	marketing_marketingevent_dialog_cancel_Button.setOnClickListener(commitClickListener);
    	//提交按钮
    	marketing_marketingevent_dialog_commit_Button.setOnClickListener(commitClickListener);
    	marketing_marketingevent_dialog_cancel_Button.setBackgroundDrawable(SelecterUtil.setSelector(activity, R.color.cancal_button_selected, R.color.confirm_button_selected, -1, -1));
    	marketing_marketingevent_dialog_commit_Button.setBackgroundDrawable(SelecterUtil.setSelector(activity, R.color.confirm_button_normal, R.color.confirm_button_selected, -1, -1));
		dialog.setContentView(view);
		// Together with setCancelable(false), neither an outside touch nor the back key closes the
		// dialog; only the buttons or cancel() do.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);// 禁用返回键
		
		
    	//提交事件不启用则触发默认事件
    	if(this.commitClickListener==null){
    		marketing_marketingevent_dialog_commit_Button.setOnClickListener(clickListener);
    	}else{
    		marketing_marketingevent_dialog_commit_Button.setOnClickListener(commitClickListener);
    	}
    	
    	//取消事件触发默认事件
    	marketing_marketingevent_dialog_cancel_Button.setOnClickListener(clickListener);
	}

	public void show() {
		initMarketingEventDialog();
		dialog.show();
	}

	public void cancel() {
		// Null until some instance has called show(), so cancelling before that does nothing.
		if ( dialog!= null) {
			dialog.cancel();
		}
	}
	
	/**
	 * 返回包含内容的LinearLayout
	 */
	public LinearLayout getContentLinearLayout(){
		return marketing_marketingevent_dialog_LinearLayout;
	}
	
	/**
	 * 默认的事件(直接关闭Dialog而已)
	 */
  	 private View.OnClickListener clickListener = new View.OnClickListener() {
 		// Closes the static dialog, which is the one most recently built by any instance.
 		@Override
 		public void onClick(View v) {
 			dialog.cancel();
 		}
     };
}
