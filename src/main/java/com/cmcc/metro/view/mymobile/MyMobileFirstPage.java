/*
 * Hosts a child activity inside the MYMOBILE group. The target class comes from the "value" extra
 * and is started through the local activity manager with FLAG_ACTIVITY_CLEAR_TOP, with the "param"
 * extra passed on when present. The child's decor view becomes the manager's content, and the
 * group registers itself as ViewGroups.MyMobileGroup and in ViewGroups.UI_task.
 */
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
			Manager manager) {
		goneMenuView(MYMOBILE);
		super.initGroupCenterView(inflater, manager);
		ViewGroups.MyMobileGroup = this;
		ViewGroups.UI_task.add(this);
		Class<?> activityClass = (Class<?>) getIntent()
				.getExtras().get("value");
		View view = null;
		if(getIntent().getExtras().get("param")!=null){
			Object[] params =  (Object[]) getIntent()
			.getExtras().get("param");
			// The class name serves as the activity ID, so each class has one entry in the local
			// activity manager.
			view = getLocalActivityManager()
			.startActivity(
					activityClass.getName(),
					new Intent(this, activityClass).putExtra("param", params).addFlags(
							Intent.FLAG_ACTIVITY_CLEAR_TOP))
			.getDecorView();
		}else{
			view = getLocalActivityManager()
			.startActivity(
					activityClass.getName(),
					new Intent(this, activityClass).addFlags(
							Intent.FLAG_ACTIVITY_CLEAR_TOP))
			.getDecorView();
		}

		manager.setView(view);
	}

}
