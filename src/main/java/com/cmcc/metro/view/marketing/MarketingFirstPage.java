/*
 * Hosts a child activity, read as a class from the "value" extra, inside this group and shows its
 * decor view as the center content. It hides the marketing menu entry and registers itself in
 * ViewGroups. It forwards the "param" Object[] to the child when one is present.
 */
package com.cmcc.metro.view.marketing;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.cmcc.metro.view.groups.GroupManager;
import com.cmcc.metro.view.groups.ViewGroups;

public class MarketingFirstPage extends GroupManager{
	@Override
	protected void initGroupCenterView(LayoutInflater inflater,final Manager manager) {
		goneMenuView(MARKETING);
		super.initGroupCenterView(inflater, manager);
		ViewGroups.MarketingGroup = this;
		ViewGroups.UI_task.add(MarketingFirstPage.this);
		Class<?> clazz = (Class<?>)getIntent().getExtras().get("value");
		View localview = null;
		if(null != getIntent().getExtras().get("param")){
			Object[] objs = (Object[])getIntent().getExtras().get("param");
			// The class name is the local activity id, and CLEAR_TOP is set in both branches.
			localview = getLocalActivityManager().startActivity(clazz.getName(), new Intent(this,clazz).putExtra("param", objs).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
		}else{
			localview = getLocalActivityManager().startActivity(clazz.getName(), new Intent(this,clazz).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
		}
		manager.setView(localview);
	}
}
