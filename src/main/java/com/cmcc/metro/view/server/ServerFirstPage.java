/*
 * Hosts the SERVER tab. It hides that tab's menu entry, registers itself in ViewGroups as the
 * server group and as a UI task, then starts the class passed in the "value" extra through the
 * local activity manager. The started activity's window becomes the centre view. An optional
 * "param" object array is forwarded to that child.
 */
package com.cmcc.metro.view.server;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.cmcc.metro.view.groups.GroupManager;
import com.cmcc.metro.view.groups.ViewGroups;

/**
 * 业务办理界面，包含带第一级菜单的栏目
 */
public class ServerFirstPage extends GroupManager
{	
	@Override
	protected void initGroupCenterView(LayoutInflater inflater, Manager manager)
	{
		goneMenuView(SERVER);
		super.initGroupCenterView(inflater, manager);
		ViewGroups.ServerGroup = this;
		ViewGroups.UI_task.add(this);

		// The launching intent must carry an extras bundle holding a Class under "value"; no
		// fallback exists if either is absent.
		Class<?> value = (Class<?>) getIntent().getExtras().get("value");
		View view = null;
		if (getIntent().getExtras().get("param")!=null)
		{			
			Object[] param = (Object[])getIntent().getExtras().get("param");
			// The class name is used as the local activity id, so the same child class maps to the
			// same id each time it is started.
			view = getLocalActivityManager().startActivity(value.getName(), new Intent(this, value).putExtra("param", param).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
		} else	
		{
			view = getLocalActivityManager().startActivity(value.getName(), new Intent(this, value).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
		}
			manager.setView(view);
	}
}
