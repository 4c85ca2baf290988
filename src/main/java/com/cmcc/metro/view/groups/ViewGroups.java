/*
 * A static registry of the app's activity groups. UI_task is the list that GroupManager pops on
 * back and clears after a section switch.
 */
package com.cmcc.metro.view.groups;

import android.app.ActivityGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 这是集中交换管理view的地方
 * 方便获取指定view
 *
 */
public class ViewGroups extends ActivityGroup {

	public static ActivityGroup ViewPagersGroup;//左右滑动
	public static ActivityGroup GroupManager;//底部固定菜单manager

	public static ActivityGroup HomeGroup;
	public static ActivityGroup MyMobileGroup;
	public static ActivityGroup BusinessGroup;
	public static ActivityGroup MarketingGroup;
	public static ActivityGroup ServerGroup;
	
	public static List<ActivityGroup> UI_task = new ArrayList<ActivityGroup>();
	
}
