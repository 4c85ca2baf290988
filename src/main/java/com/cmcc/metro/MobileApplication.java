/*
 * Holds the app's shared state in static fields: a registry of live activities, the thread pool,
 * the swipeable main pages with their titles, and properties read from raw resources. onCreate
 * loads both property files and creates the pool once per process. exitApp finishes every
 * registered activity and resets the shared state. It clears the task queue and the view groups,
 * then finishes the caller last.
 */
package com.cmcc.metro;

import android.app.Activity;
import android.app.Application;

import com.android.threadpool.IActivity;
import com.android.threadpool.ThreadPoolManager;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.service.ClientTask;
import com.cmcc.metro.view.business.BusinessView;
import com.cmcc.metro.view.groups.GroupManager;
import com.cmcc.metro.view.groups.ViewGroups;
import com.cmcc.metro.view.home.HomeView;
import com.cmcc.metro.view.marketing.MarketingPhoneView;
import com.cmcc.metro.view.marketing.MarketingView;
import com.cmcc.metro.view.mymobile.MyMobileView;
import com.cmcc.metro.view.server.ServerView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * 应用程序入口：保存界面注册表、线程池、滑动页面配置和intent配置
 */
public class MobileApplication extends Application {

	/**
	 * 接收刷新的界面，ClientTask按类名查找
	 */
	public static List<Activity> allActivity = new ArrayList<Activity>();

	public static ThreadPoolManager poolManager;

	/**
	 * 左右滑动的页面，顺序与GroupManager的HOME...SERVER一致
	 */
	public static Class<?>[] classes = { HomeView.class, MyMobileView.class, BusinessView.class,
			MarketingView.class, MarketingPhoneView.class, ServerView.class };

	/**
	 * Titles pair with classes by index, so both arrays must keep the same length and order.
	 */
	public static String[] titles = { "首页", "我的移动", "业务办理", "营销活动", "优惠购机", "客户服务" };

	/**
	 * res/raw/intent，url_exitApp为退出界面的action
	 */
	public static Properties intent_properties;

	@Override
	public void onCreate() {
		super.onCreate();
		intent_properties = loadProperties(R.raw.intent);
		// 服务器地址配置 res/raw/http
		RequestURL.http = loadProperties(R.raw.http).getProperty("http", RequestURL.http);
		// ClientTask的Handler绑定创建它的线程，必须在主线程创建
		poolManager = ThreadPoolManager.getInstance(new ClientTask());
	}

	/**
	 * Returns empty Properties when reading fails, so lookups that give a default, like the server
	 * address, fall back to that default.
	 */
	private Properties loadProperties(int id) {
		Properties properties = new Properties();
		InputStream in = getResources().openRawResource(id);
		try {
			properties.load(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return properties;
	}

	/**
	 * 返回最近注册的同名界面（界面会被重复创建，注册表从不删除）
	 */
	public static IActivity getActivityByName(String name) {
		// The cast throws ClassCastException if the matching activity does not implement
		// IActivity.
		for (int i = allActivity.size() - 1; i >= 0; i--) {
			Activity activity = allActivity.get(i);
			if (activity.getClass().getSimpleName().equals(name)) {
				return (IActivity) activity;
			}
		}
		return null;
	}

	/**
	 * 退出应用：关闭所有界面。线程池保留（进程不结束，再次启动时继续使用）
	 */
	public static void exitApp(Activity activity) {
		for (Activity a : allActivity) {
			a.finish();
		}
		// Clearing the list after finishing each activity stops later name lookups from returning
		// finished screens.
		allActivity.clear();
		ThreadPoolManager.taskQueue.clear();
		GroupManager.finishGroups();
		if (ViewGroups.ViewPagersGroup != null) {
			ViewGroups.ViewPagersGroup.finish();
			ViewGroups.ViewPagersGroup = null;
		}
		activity.finish();
	}
}
