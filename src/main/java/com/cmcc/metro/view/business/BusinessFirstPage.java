/*
 * Hosts the business section as a group. It hides the BUSINESS menu entry and records itself in
 * ViewGroups. It then starts the activity class given in the "value" extra inside its local
 * activity manager and shows that activity's window. An optional "param" Object[] is forwarded to
 * the child under the same key.
 */
package com.cmcc.metro.view.business;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.cmcc.metro.view.groups.GroupManager;
import com.cmcc.metro.view.groups.ViewGroups;

/**
 * ----------------------------首页---------------------------
 */
@SuppressWarnings("unused")
public class BusinessFirstPage extends GroupManager {
	
	@Override
	protected void initGroupCenterView(LayoutInflater inflater,
			Manager manager) {
		goneMenuView(BUSINESS);
		super.initGroupCenterView(inflater, manager);
		// 添加当前Group实例
		ViewGroups.BusinessGroup = this;
		// 登记当前Group
		ViewGroups.UI_task.add(this);
		// 获取Intent跳转参数
		Class<?> cls =   (Class<?>) getIntent().getExtras().get("value");
		View view;
		if(getIntent().getExtras().get("param")!=null){
			Object[] o = (Object[])getIntent().getExtras().get("param");
			view = getLocalActivityManager()
					.startActivity(cls.getName(),
							new Intent(this, cls).putExtra("param", o)
									.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
					.getDecorView();	
		}else{
			view = getLocalActivityManager()
					.startActivity(
							cls.getName(),
							new Intent(this, cls).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
					.getDecorView();
		}
		// 执行跳转事件
		manager.setView(view);
	}

}
