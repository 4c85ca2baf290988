package com.cmcc.metro.view.mymobile;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.cmcc.metro.view.groups.GroupManager;
import com.cmcc.metro.view.groups.ViewGroups;

/**
 * 我的移动
 */
public class MyMobileFirstPage extends GroupManager {

	@Override
	protected void initGroupCenterView(LayoutInflater inflater,
			Manager destroyActivity) {
		goneMenuView(MYMOBILE);
		super.initGroupCenterView(inflater, destroyActivity);
		ViewGroups.MyMobileGroup = this;
		ViewGroups.UI_task.add(this);
		Class<?> activitys = (Class<?>) getIntent()
				.getExtras().get("value");
		View view = null;
		if(getIntent().getExtras().get("param")!=null){
			Object[] params =  (Object[]) getIntent()
			.getExtras().get("param");
			view = getLocalActivityManager()
			.startActivity(
					activitys.getName(),
					new Intent(this, activitys).putExtra("param", params).addFlags(
							Intent.FLAG_ACTIVITY_CLEAR_TOP))
			.getDecorView();
		}else{
			view = getLocalActivityManager()
			.startActivity(
					activitys.getName(),
					new Intent(this, activitys).addFlags(
							Intent.FLAG_ACTIVITY_CLEAR_TOP))
			.getDecorView();
		}

		destroyActivity.setView(view);
	}

}
