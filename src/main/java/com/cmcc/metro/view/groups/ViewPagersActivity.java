/*
 * Fills GroupManager's center area with a swipeable pager. Each page is the window of an activity
 * from MobileApplication.classes, started inside this group's LocalActivityManager and titled from
 * MobileApplication.titles. When the page changes, the bottom menu is updated through
 * goneMenuView.
 */
package com.cmcc.metro.view.groups;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cmcc.metro.MobileApplication;
import com.cmcc.metro.R;
import com.cmcc.metro.adapter.TabItemHorizontalScrollView;
import com.cmcc.metro.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主要的显示UI，
 * 数据从MobileApplication中获得。
 *
 */
public class ViewPagersActivity extends GroupManager {
	
	private static TabItemHorizontalScrollView tabItemHorizontalScrollView;
	private ViewPagerAdapter adapter;
	
	private LocalActivityManager activityManager;
	
	public static ViewPager viewPager;
	private List<Map<String,Object>> data = new ArrayList<Map<String,Object>>();
	
	public int UPDATE_CENTER_VIEW = 0;
	
	private boolean isReloading = false;
	
	@Override
	protected void initGroupCenterView(LayoutInflater inflater,Manager manager) {
		
		ViewGroups.ViewPagersGroup = ViewPagersActivity.this;
		
		LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.home, null);
		// Assigns the static viewPager that GroupManager.onCreate uses right after this method
		// returns.
		viewPager = (ViewPager)layout.findViewById(R.id.home_ViewPager);
		tabItemHorizontalScrollView = (TabItemHorizontalScrollView)layout.findViewById(R.id.home_TabItemHorizontalScrollView);
		
		activityManager = getLocalActivityManager();
		
		/**
		 * 切换页面时隐藏对应的底部菜单按钮
		 */
		tabItemHorizontalScrollView.setOnPageChangeListener(onPageChangeListener );
		
		loadingView(isReloading);
		
		manager.setView(layout);
		
		// Starts with the home button hidden, matching page 0.
		goneMenuView(HOME);
	}
	
	/**
	 * 加载页面
	 * @param isReload 是否重载
	 */
	private void loadingView(boolean isReload){
		for(int i=0;i<MobileApplication.classes.length;i++){
			Map<String,Object> map = new HashMap<String, Object>();
			
			// Each activity is keyed by its simple class name; classes and titles are paired by
			// index, so titles needs at least as many entries as classes.
			View view = activityManager.startActivity(MobileApplication.classes[i].getSimpleName()
					, new Intent(context, MobileApplication.classes[i]).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
			
			map.put("title", MobileApplication.titles[i]);
			map.put("view", view);
			data.add(map);
		}
		
		adapter = new ViewPagerAdapter(data);
		viewPager.setAdapter(adapter);
		tabItemHorizontalScrollView.setViewPager(viewPager);
	}
	
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int index) {
			// The page position is passed as a section index; for example, page 4 hides the
			// marketing button.
			goneMenuView(index);
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}
		
		@Override
		public void onPageScrollStateChanged(int arg0) {
			
			
		}
	};
}
