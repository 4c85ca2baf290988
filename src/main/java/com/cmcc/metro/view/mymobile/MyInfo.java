/*
 * Shows the user's personal information as key/value rows. Opening the view queues a fetch task on
 * the shared pool and shows a loading dialog. refresh is then called with the result: it cancels
 * the dialog and either adds one row per returned line or shows a toast when the result is null.
 */
package com.cmcc.metro.view.mymobile;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.threadpool.IActivity;
import com.android.threadpool.Task;
import com.cmcc.metro.MobileApplication;
import com.cmcc.metro.R;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.service.TaskID;
import com.cmcc.metro.view.groups.MainView;

import java.util.List;

/**
 * 我的信息
 */
public class MyInfo extends MainView implements IActivity {

	private View myinfo;

	private LinearLayout mymobile_myinfo_LinearLayout;

	@Override
	protected void initTitle(TextView leftButton, TextView centerTextTitle) {
		super.initTitle(leftButton, centerTextTitle);
		centerTextTitle.setText(R.string.mymobile_myinfo);
	}

	@Override
	protected void initCenterView(LayoutInflater inflater,
			GeneralView generalView) {
		// The view is registered in the application-wide activity list before the base view setup
		// runs.
		MobileApplication.allActivity.add(this);
		super.initCenterView(inflater, generalView);
		myinfo = inflater.inflate(R.layout.mymobile_myinfo, null);
		mymobile_myinfo_LinearLayout = (LinearLayout) myinfo
				.findViewById(R.id.mymobile_myinfo_LinearLayout);
		Task get_task = new Task(TaskID.TASK_MOBILE_SELECT_MYINOF, RequestURL.getMobileHomeURL()[7],
				"-查询我的个人信息-");
		// The loading dialog is shown before the task is queued, and refresh cancels it whatever
		// the result.
		loadingDialog.show();
		MobileApplication.poolManager.addTask(get_task);
		generalView.RefreshView(true,myinfo);

	}

	/**
	 * Expects each string to be a "key:value" line and appends one white_list_item row per line to
	 * the container found in initCenterView; an empty list adds nothing.
	 */
	private void initView(List<String> list) {
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 5, 0, 5);
		for (int i = 0; i < list.size(); i++) {
			// A limit of 2 splits only at the first colon, so "addr:a:b" gives key "addr" and
			// value "a:b"; a line with no colon gives a single element.
			String [] keyValue=list.get(i).split(":", 2);
			View mymobile_myinfo_list_item = inflater.inflate(
					R.layout.white_list_item, null);

			TextView mymobile_myinfo_list_item_key = (TextView) mymobile_myinfo_list_item
					.findViewById(R.id.white_list_item_key_TextView);
			mymobile_myinfo_list_item_key.setText(keyValue[0]);


			TextView mymobile_myinfo_list_item_value = (TextView) mymobile_myinfo_list_item
					.findViewById(R.id.white_list_item_value_TextView);

			// With no colon keyValue has length 1, so reading index 1 throws; the catch leaves the
			// value TextView as inflated and the row is still added. The literal text "null" is
			// shown as an empty value.
			try {
				if(keyValue[1]==null||"null".equals(keyValue[1])){
					mymobile_myinfo_list_item_value.setText("");
				}else{
					mymobile_myinfo_list_item_value.setText(keyValue[1]);
				}
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			}

			mymobile_myinfo_LinearLayout
					.addView(mymobile_myinfo_list_item, params);
		}
	}

	@Override
	public void init() {

	}

	// 刷新页面
	@Override
	@SuppressWarnings("unchecked")
	public void refresh(Object... param) {
		loadingDialog.cancel();
		// param[0] is expected to be a List<String>; null means no usable result, so a toast
		// replaces the rows.
		if (param[0] != null) {
			initView((List<String>) param[0]);

		} else {
			loadingDialog.showToast();
		}

	}

}
