/*
 * Hosts one content area above a fixed bottom menu. The five section buttons move the shared pager
 * in ViewPagersActivity, and the button of the section being shown is hidden. onCreate finds the
 * menu views first and then lets a subclass fill the center through initGroupCenterView and
 * Manager. A section switch schedules finishGroups, which closes every group in
 * ViewGroups.UI_task. The back key instead pops that list one group at a time and opens the exit
 * prompt once the list is empty.
 */
package com.cmcc.metro.view.groups;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cmcc.metro.MobileApplication;
import com.cmcc.metro.R;
import com.cmcc.metro.login.LoginActivity;

/**
 * 主体内容区域加底部固定菜单的界面
 *
 */
public class GroupManager extends ActivityGroup {
	private LayoutInflater inflater;
	
	protected Context context;
	
	/**
	 * Static, so only the first GroupManager created in the process resets the pager to the home
	 * page; later instances leave the current page alone.
	 */
	private static boolean isLoadingMenu = true;
	
	/**
	 * These section indexes serve both as ViewPager page positions and as goneMenuView cases;
	 * PHONE has no button of its own and maps onto the marketing button.
	 */
	public static final int HOME = 0;
	public static final int  MYMOBILE = 1;
	public static final int  BUSINESS = 2;
	public static final int  MARKETING = 3;
	public static final int  PHONE = 4;
	public static final int  SERVER = 5;
	
	private LinearLayout group_center;
	private RelativeLayout group_menu;
	
	private ImageButton home;
	private ImageButton mymobile;
	private ImageButton business;
	private ImageButton marketing;
	private ImageButton service;
	
	private LinearLayout menu_operate_LinearLayout;//“更多”按钮显示区域
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group);
		
		context = this;
		
		inflater = LayoutInflater.from(this);
		group_center = (LinearLayout)findViewById(R.id.group_center);
		group_menu = (RelativeLayout)findViewById(R.id.group_menu);
		menu_operate_LinearLayout = (LinearLayout)group_menu.findViewById(R.id.menu_operate_LinearLayout);
		// The buttons must be looked up before initGroupCenterView, because the ViewPagersActivity
		// override calls goneMenuView(HOME), which touches them and the more area.
		getBottomMenu();
		initGroupCenterView(inflater,new Manager());
		
		// Relies on the ViewPagersActivity override having assigned the static viewPager in the
		// call just above.
		if(isLoadingMenu == true){
			//homeGroup
			ViewPagersActivity.viewPager.setCurrentItem(HOME);
			isLoadingMenu = false;
		}
	}
	
	/**
	 * The base version only clears the center area; subclasses override it and add their content
	 * through the Manager passed in.
	 */
	protected void initGroupCenterView(LayoutInflater inflater,Manager manager){
		group_center.removeAllViews();
	}

	private void getBottomMenu(){
		home = (ImageButton)group_menu.findViewById(R.id.menu_home_ImageButton);
		mymobile = (ImageButton)group_menu.findViewById(R.id.menu_mymobile_ImageButton);
		business = (ImageButton)group_menu.findViewById(R.id.menu_business_ImageButton);
		marketing = (ImageButton)group_menu.findViewById(R.id.menu_marketing_ImageButton);
		service = (ImageButton)group_menu.findViewById(R.id.menu_service_ImageButton);
	}
	
	/**
	 * 隐藏某个菜单方法
	 */
	protected void goneMenuView(int typeGroup){
		group_menu.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_bottom_out));
		menu_operate_LinearLayout.setVisibility(View.GONE);
		home.setVisibility(View.VISIBLE);
		mymobile.setVisibility(View.VISIBLE);
		business.setVisibility(View.VISIBLE);
		marketing.setVisibility(View.VISIBLE);
		service.setVisibility(View.VISIBLE);
		switch (typeGroup) {
			case HOME:
				home.setVisibility(View.GONE);
				break;
			case MYMOBILE:
				mymobile.setVisibility(View.GONE);
				break;
			case BUSINESS:
				business.setVisibility(View.GONE);
				break;
			case MARKETING:
			case PHONE:
				marketing.setVisibility(View.GONE);
				break;
			case SERVER:
				service.setVisibility(View.GONE);
				break;
	
			default:
				home.setVisibility(View.GONE);
				break;
		}
		group_menu.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_bottom_in));
	}
	
	public void menuClick(View view){
		
		// Stays true for the section buttons, account switching and unknown ids, so the open
		// groups are cleared afterwards; the more toggle and exit set it false.
		boolean handler_flag = true;
		switch (view.getId()) {
			case R.id.menu_home_ImageButton:
				goneMenuView(HOME);
				ViewPagersActivity.viewPager.setCurrentItem(HOME);
				break;
				
			case R.id.menu_mymobile_ImageButton:
				goneMenuView(MYMOBILE);
				ViewPagersActivity.viewPager.setCurrentItem(MYMOBILE);
				break;
				
			case R.id.menu_business_ImageButton:
				goneMenuView(BUSINESS);
				ViewPagersActivity.viewPager.setCurrentItem(BUSINESS);
				break;
				
			case R.id.menu_marketing_ImageButton:
				goneMenuView(MARKETING);
				ViewPagersActivity.viewPager.setCurrentItem(MARKETING);
				break;
				
			case R.id.menu_service_ImageButton:
				goneMenuView(SERVER);
				ViewPagersActivity.viewPager.setCurrentItem(SERVER);
				break;
				
			case R.id.menu_more_ImageButton:
				handler_flag = false;
				if(menu_operate_LinearLayout.getVisibility() == View.VISIBLE){
					menu_operate_LinearLayout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_bottom_out));
					menu_operate_LinearLayout.setVisibility(View.GONE);
				}else{
					menu_operate_LinearLayout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_bottom_in));
					menu_operate_LinearLayout.setVisibility(View.VISIBLE);
				}
				break;
				
			case R.id.menu_changeID_TextView:
				menu_operate_LinearLayout.setVisibility(View.GONE);
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				// CLEAR_TOP reuses a login screen already in the task and closes what sits above
				// it, instead of stacking a new copy; the extra flag=1 is passed along.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("flag", 1);
				startActivity(intent);
				break;
				
			case R.id.menu_exit_TextView:
				// The open groups stay until the user answers the exit dialog.
				handler_flag = false;
				menu_operate_LinearLayout.setVisibility(View.GONE);
				exitApp(true);
				
				break;
				
			default:
				break;
		}
		
		if(handler_flag == true){
			// The Handler binds to the UI thread here, so finishGroups runs there 500 ms later
			// rather than inside the click.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					/**
					 * finish所有view，清除所有不必要的所有内存
					 */
					finishGroups();
				}
			}, 500);
		}
	}
	
	/**
	 * Walks UI_task from the last entry to the first, finishing and removing each one, so a
	 * removal never shifts an index still to be visited; an empty list returns at once.
	 */
	public static void finishGroups(){
		if(ViewGroups.UI_task.size() > 0){
			for (int i = ViewGroups.UI_task.size(); i > 0; i--) {
				ViewGroups.UI_task.get(i-1).finish();
				//删除没用的activityManager
				ViewGroups.UI_task.remove(i-1);
			}
		}else{
			return;
		}
	}
	
	/**
	 * 启动退出对话框
	 */
	private void exitDialog(){
		Intent intent = new Intent(); 
		// The prompt screen is chosen by the action string stored under url_exitApp in
		// MobileApplication.intent_properties.
		intent.setAction(MobileApplication.intent_properties.get("url_exitApp").toString());
		startActivity(intent);
	}
	
	/**
	 * With isHome true the prompt opens at once. Otherwise the last group added to UI_task is
	 * finished and removed, and the prompt opens only when the list is already empty. With two
	 * groups open, two backs close both and a third opens the prompt.
	 */
	private void exitApp(boolean isHome){
		//退出APP的动作请求
		if(isHome){
			exitDialog();
			return;
		}
		/**
		 * 返回（摧毁）视图页面
		 */
		if(ViewGroups.UI_task.size() == 0){
			exitDialog();
		}else{
			ViewGroups.UI_task.get(ViewGroups.UI_task.size()-1).finish();
			ViewGroups.UI_task.remove(ViewGroups.UI_task.size()-1);
		}
	}
	
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		
		// Key-down events for back and menu are consumed here and return true; every other event,
		// including their key-up, goes to the default dispatch.
		boolean returnValue = true;
		/**
		 * 按下返回键
		 */
		if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK ){
			if(menu_operate_LinearLayout.getVisibility() == View.VISIBLE){
				menu_operate_LinearLayout.setVisibility(View.GONE);
			}else{
				exitApp(false);
			}
		}else if(event.getAction() == KeyEvent.ACTION_DOWN && event. getKeyCode() == KeyEvent.KEYCODE_MENU){
			if(menu_operate_LinearLayout.getVisibility() == View.VISIBLE){
				menu_operate_LinearLayout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_bottom_out));
				menu_operate_LinearLayout.setVisibility(View.GONE);
			}else{
				menu_operate_LinearLayout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_bottom_in));
				menu_operate_LinearLayout.setVisibility(View.VISIBLE);
			}
		}else{
			returnValue = super.dispatchKeyEvent(event);
		}
		return returnValue;
	}
	
	protected class Manager{
		/**
		 * Appends the views to the center area in argument order; a null array adds nothing.
		 */
		public void setView(View...view){
			if(view != null){
				for (int i = 0; i < view.length; i++) {
					group_center.addView(view[i]);
				}
			}else{
				return ;
			}
		}
	}

}
