/*
 * Submits the main-plan change and shows its outcome. The request map arrives as element 0 of the
 * intent extra "param" (MainSetmealConfirm forwards its map here) and is queued as a task with the
 * loading dialog shown. refresh cancels the dialog. A non-null String in param[0] is written into
 * the info text and reveals a button that closes the whole group via GroupManager.finishGroups,
 * while a null result shows the dialog's toast.
 */
package com.cmcc.metro.view.business;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.threadpool.IActivity;
import com.android.threadpool.Task;
import com.android.view.SelecterUtil;
import com.cmcc.metro.MobileApplication;
import com.cmcc.metro.R;
import com.cmcc.metro.service.TaskID;
import com.cmcc.metro.view.groups.GroupManager;
import com.cmcc.metro.view.groups.MainView;

import java.util.Map;

public class MainSetmealCommit extends MainView implements IActivity {

	private View business_main_setmeal_commit;

	private TextView business_main_setmeal_commit_selectedinfo_TextView;

	private Button business_main_setmeal_commit_Button;

	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			GroupManager.finishGroups();
		}
	};

	@Override
	protected void initTitle(TextView title_functional_TextView,
			TextView title_TextView) {
		super.initTitle(title_functional_TextView, title_TextView);
		title_TextView.setText(R.string.business_mainsetmeal);
	}

	@Override
	protected void initCenterView(LayoutInflater mInflater,
			GeneralView generalView) {
		MobileApplication.allActivity.add(this);
		super.initCenterView(mInflater, generalView);
		business_main_setmeal_commit = mInflater.inflate(
				R.layout.business_main_setmeal_commit, null);
		Object[] objects = (Object[]) this.getIntent().getExtras().get("param");
		// 提交变更主套餐
		Task task = new Task(TaskID.TASK_BUSINESS_MAINSETMEAL_OPTIONALPACKAGE_COMMIUT,
				(Map<String, String>) objects[0], "-变更主套餐-");
		MainSetmealCommit.loadingDialog.show();
		MobileApplication.poolManager.addTask(task);
		// initCommit uses both of these views, so these lookups must have run before it is called.
		business_main_setmeal_commit_selectedinfo_TextView = (TextView) business_main_setmeal_commit
				.findViewById(R.id.business_main_setmeal_commit_selectedinfo_TextView);
		business_main_setmeal_commit_Button = (Button) business_main_setmeal_commit
				.findViewById(R.id.business_main_setmeal_commit_Button);
		generalView.RefreshView(true, business_main_setmeal_commit);
	}

	/**
	 * Takes the result text from refresh. The button gets its normal and pressed colour selector,
	 * its listener and its visibility only here, so it stays as the layout defines it when the
	 * request fails.
	 */
	private void initCommit(String result) {
		business_main_setmeal_commit_selectedinfo_TextView.setText(result);
		business_main_setmeal_commit_Button.setBackgroundDrawable(SelecterUtil
				.setSelector(context, R.color.confirm_button_normal,
						R.color.confirm_button_selected, -1, -1));
		business_main_setmeal_commit_Button.setOnClickListener(clickListener);
		business_main_setmeal_commit_Button.setVisibility(View.VISIBLE);
	}

	@Override
	public void init() {
		
	}

	@Override
	public void refresh(Object... param) {
		loadingDialog.cancel();
		if(param!=null){
			if(param[0]!=null){
				initCommit((String)param[0]);
			} else {
				loadingDialog.showToast();
			}
		} else {
			loadingDialog.showToast();
		}
	}

}
