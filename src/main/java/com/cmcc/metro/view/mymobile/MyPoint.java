/*
 * Shows the user's points for a chosen month. initCenterView inflates the layout and fills the
 * grid with six month cells that end at the current month. It then queues a score query for the
 * current month, and tapping a cell queues the same task for that cell's month. Each reply comes
 * back through refresh, which closes the loading dialog and then either rebuilds the point rows
 * from an ActionResult or shows the dialog's toast when the reply is null.
 */
package com.cmcc.metro.view.mymobile;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.threadpool.IActivity;
import com.android.threadpool.Task;
import com.bwzy.wap.proxy.model.ActionResult;
import com.bwzy.wap.proxy.model.flow.UserActionModel;
import com.cmcc.metro.MobileApplication;
import com.cmcc.metro.R;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.service.TaskID;
import com.cmcc.metro.view.groups.MainView;
import com.cmcc.metro.view.mymobile.adapter.MyPointMonthGridViewAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPoint extends MainView implements IActivity{
	private View mypoint;
	
	
	
	private LinearLayout mymobile_mypoint_usablepoint_LinearLayout;
	private GridView mymobile_mypoint_month_GridView;
	private LinearLayout mymobile_mypoint_createpoint_LinearLayout;
	
	/**
	 * Current month as "yyyy-MM", read once when the view is built; it is split to seed the grid
	 * and, with the dash removed, used as the first query's period.
	 */
	private String currentTime;
	
	@Override
	protected void initTitle(TextView title_left, TextView title_center) {
		super.initTitle(title_left, title_center);
		title_center.setText(R.string.mymobile_mypoint);
	}

	@Override
	protected void initCenterView(LayoutInflater inflater,
			com.cmcc.metro.view.groups.MainView.GeneralView update) {
		MobileApplication.allActivity.add(this);
		super.initCenterView(inflater, update);
		mypoint=inflater.inflate(R.layout.mymobile_mypoint,null);
		mymobile_mypoint_usablepoint_LinearLayout=(LinearLayout) mypoint.findViewById(R.id.mymobile_mypoint_usablepoint_LinearLayout);
		mymobile_mypoint_month_GridView=(GridView) mypoint.findViewById(R.id.mymobile_mypoint_month_GridView);
		mymobile_mypoint_createpoint_LinearLayout=(LinearLayout) mypoint.findViewById(R.id.mymobile_mypoint_createpoint_LinearLayout);
		
		Calendar rightnow = Calendar.getInstance();
		currentTime=String.format("%tY-%tm", rightnow,rightnow);
		
		
		//月份表格的适配器
		List<Map<String, String>> list=new ArrayList<Map<String,String>>();
		String[] date=currentTime.split("-");
		int year=Integer.parseInt(date[0]);
		int month=Integer.parseInt(date[1]);
		// Six cells, newest first: cell i is i months before now and stores i under bg. For month
		// 3 the cells read 03, 02, 01 of this year, then 12, 11, 10 of last year with isLastYear
		// Y. From month 6 on, all cells stay in this year, e.g. month 8 gives 08 down to 03.
		for (int i = 0; i < 6; i++) {
			Map<String, String> map=new HashMap<String, String>();
			map.put("bg", i+"");
			map.put("year", year+"");
			if(month < 6){
				map.put("isLastYear", "N");
				// A month-i of zero or less wraps into the previous year by adding 12, so month 2
				// with i 3 yields 11.
				if((month-i)<=0){
					map.put("isLastYear", "Y");
					map.put("year", (year-1)+"");
					if((month-i+12)<10){
						map.put("month", "0"+(month-i+12));
					}else{
						map.put("month", (month-i+12)+"");
					}
				}else{
					// Here month-i lies between 1 and 5, so one leading zero always gives two
					// digits.
					map.put("month", "0"+(month-i));
				}
			}else{
				map.put("isLastYear", "N");
				if((month-i)<10){
					map.put("month", "0"+(month-i));
				}else{
					map.put("month", (month-i)+"");
				}
			}
			list.add(map);
		}
		MyPointMonthGridViewAdapter adapter=new MyPointMonthGridViewAdapter(this, list);
		mymobile_mypoint_month_GridView.setAdapter(adapter);
		mymobile_mypoint_month_GridView.setOnItemClickListener(gridViewClickListener);
			
		
		// The period is "yyyyMM", the same form the grid cells produce from year plus month; the
		// dialog stays up until refresh cancels it.
		Task task=new Task(TaskID.TASK_MOBILE_SELECT_SCORE, RequestURL.getMobileScore(currentTime.replace("-", "")), "-查询我的积分-");
		loadingDialog.show();
		MobileApplication.poolManager.addTask(task);
		
		
		update.RefreshView(true, mypoint);
	}

	@Override
	public void init() {
		
	}

	/**
	 * 初始化页面
	 */
	private void initView(ActionResult result){
		// Extra rows are cleared first so that querying another month replaces the previous list
		// instead of appending to it.
		mymobile_mypoint_createpoint_LinearLayout.removeAllViews();
		String status=result.getResult();
		TextView key=(TextView) mymobile_mypoint_usablepoint_LinearLayout.findViewById(R.id.mymobile_mypoint_usablepoint_key_TextView);
		TextView value=(TextView) mymobile_mypoint_usablepoint_LinearLayout.findViewById(R.id.mymobile_mypoint_usablepoint_value_TextView);
		if("OK".equals(status)){
			value.setVisibility(View.VISIBLE);
			List<UserActionModel> list=result.getUserActions();
			
			// The first user action fills the fixed usable-points row and each later one gets its
			// own inflated key/value row; an empty list leaves the fixed row's texts unchanged.
			for (int i = 0; i < list.size(); i++) {
				if(i==0){
					key.setText(list.get(i).getName());
					value.setText(list.get(i).getType());
				}else{
					View mymobile_mypoint_list_item=inflater.inflate(R.layout.mymobile_mypoint_list_item, null);
					TextView keyTextView=(TextView) mymobile_mypoint_list_item.findViewById(R.id.mymobile_mypoint_list_item_key_TextView);
					TextView valueTextView=(TextView) mymobile_mypoint_list_item.findViewById(R.id.mymobile_mypoint_list_item_value_TextView);
					keyTextView.setText(list.get(i).getName());
					valueTextView.setText(list.get(i).getType());
					mymobile_mypoint_createpoint_LinearLayout.addView(mymobile_mypoint_list_item);
				}
			}
		}else{
			// Any status other than OK is shown as text in the key view, with the value view
			// hidden.
			key.setText(status);
			value.setVisibility(View.GONE);
		}
		System.gc();
	}

	@Override
	public void refresh(Object... params) {
		loadingDialog.cancel();
		// params[0] carries the task's ActionResult, and null only triggers the toast; callers
		// must pass at least one element.
		if(params[0]!=null){
			initView((ActionResult) params[0]);
		}else{
			loadingDialog.showToast();
		}
	}
	
	//表格按钮点击
	private AdapterView.OnItemClickListener gridViewClickListener=new AdapterView.OnItemClickListener() {

		

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Cells are the maps built in initCenterView, so year plus month forms the same
			// "yyyyMM" period, e.g. last year's year with month 12.
			Map<String,String> map=(Map<String, String>) parent.getAdapter().getItem(position);
			Task task=new Task(TaskID.TASK_MOBILE_SELECT_SCORE, RequestURL.getMobileScore(map.get("year")+map.get("month")), "-获取"+map.get("year")+"年"+map.get("month")+"月积分-");
			loadingDialog.show();
			MobileApplication.poolManager.addTask(task);
		}
	};
	
	
	
	
}
