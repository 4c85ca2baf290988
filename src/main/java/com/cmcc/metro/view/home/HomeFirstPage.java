/*
 * Hosts the home tab's content: building the group's center view hides the scrolling menu for
 * HOME, registers this group in the shared ViewGroups fields, starts the activity class carried in
 * the intent's "value" extra inside the local activity manager (forwarding any "param" array) and
 * hands that activity's decor view to the manager.
 */
package com.cmcc.metro.view.home;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.cmcc.metro.view.groups.GroupManager;
import com.cmcc.metro.view.groups.ViewGroups;

/**
 * @description:<首页组>
 */
public class HomeFirstPage extends GroupManager {

	@Override
	protected void initGroupCenterView(LayoutInflater layoutInflater, Manager manager) {
		goneMenuView(HOME);// 重写滚动菜单的显示
		super.initGroupCenterView(layoutInflater, manager);
		ViewGroups.HomeGroup = this;// 添加当前组到组集合
		ViewGroups.UI_task.add(this);// 添加任务监听集合
		// The extras must hold a Class under "value"; it is also the launch id, via
		// clazz.getName().
		Class<?> clazz = (Class<?>) getIntent().getExtras().get("value");
		View view;
		if (getIntent().getExtras().get("param") != null) {
			Object[] object = (Object[]) getIntent().getExtras().get("param");
			view = getLocalActivityManager().startActivity(clazz.getName(), new Intent(this, clazz).putExtra("param", object).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
		} else {
			view = getLocalActivityManager().startActivity(clazz.getName(), new Intent(this, clazz).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
		}
		manager.setView(view);
	}
}
