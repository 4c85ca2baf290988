/*
 * Marketing home page: a banner gallery with five slots that advances on its own, above a grid of
 * events. initCenterView sets up the gallery with placeholder entries, starts the banner request
 * and a five-second timer. The first refresh call fills the banner URLs and queues the event list
 * request. Later refresh calls build the grid. Tapping a grid item opens MarketingEvent with that
 * AttachmentModel. onDestroy stops the timer.
 */
package com.cmcc.metro.view.marketing;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.GridView;

import com.android.threadpool.IActivity;
import com.android.threadpool.Task;
import com.bwzy.wap.proxy.model.content.AttachmentModel;
import com.bwzy.wap.proxy.model.filter.QueryModel;
import com.cmcc.metro.MobileApplication;
import com.cmcc.metro.R;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.service.TaskID;
import com.cmcc.metro.utils.view.FlowIndicator;
import com.cmcc.metro.view.groups.GroupManager;
import com.cmcc.metro.view.groups.MainView;
import com.cmcc.metro.view.marketing.adapter.HotColumnAdapter;
import com.cmcc.metro.view.marketing.adapter.MarketingEventAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/*
 * 营销活动
 */
public class MarketingView extends MainView implements IActivity {

	private List<Map<String, String>> list_hotcolumn;
	private HotColumnAdapter hotColumnAdapter;
	/**
	 * Lets refresh tell which result it has; it is true only until the first refresh call.
	 */
	private boolean isHotColumn = true;
	private Gallery marketing_hot_column_Gallery;
	private FlowIndicator marketing_hot_column_FlowIndicator;
	private Timer timer;
	private GridView marketing_GridView;

	@Override
	protected void initCenterView(LayoutInflater mLayoutInflater,
			GeneralView mGeneralView) {
		MobileApplication.allActivity.add(this);
		super.initCenterView(mLayoutInflater, mGeneralView);
		CenterLayout.setBackgroundDrawable(null);
		View marketing = mLayoutInflater.inflate(R.layout.marketing, null);
		//热门专栏
		FrameLayout marketing_hot_column_FrameLayout = (FrameLayout) marketing
				.findViewById(R.id.marketing_hot_column_FrameLayout);
		marketing_hot_column_Gallery = (Gallery) marketing_hot_column_FrameLayout
				.findViewById(R.id.marketing_hot_column_Gallery);
		// 此处设计用于接收后台传入的数据
		list_hotcolumn = new ArrayList<Map<String, String>>();
		// The banner count is fixed here at five; later results only overwrite these maps and
		// never add slots.
		for (int i = 0; i < 5; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("url", "");
			list_hotcolumn.add(map);
		}
		hotColumnAdapter = new HotColumnAdapter(MarketingView.this,
				list_hotcolumn);
		marketing_hot_column_Gallery.setAdapter(hotColumnAdapter);
		//开始加载热门专栏
		Task task = new Task(TaskID.TASK_MARKETING_HOTCOLUMN,RequestURL.getMarketingHotColumn(),"-获取广告栏图片地址-");
		MobileApplication.poolManager.addTask(task);
		marketing_hot_column_FlowIndicator = (FlowIndicator) marketing_hot_column_FrameLayout
				.findViewById(R.id.marketing_hot_column_FlowIndicator);
		// The indicator takes the adapter count set just above, so it shows five dots.
		marketing_hot_column_FlowIndicator.setCount(hotColumnAdapter.getCount());
		// Both swipes and timer steps change the selection, so the indicator follows the gallery
		// either way.
		marketing_hot_column_Gallery.setOnItemSelectedListener(galleryListener);
		// 创建定时器，定时的切换图片
		timer = new Timer();
		// The timer thread only posts message 1; the gallery is changed on the UI thread by the
		// handler. onDestroy cancels the timer.
		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				// With a delay of 0, the first advance is posted at once, then one every 5000 ms.
				handler.sendEmptyMessage(1);
			}
		}, 0, 5000);
		marketing_GridView = (GridView) marketing
				.findViewById(R.id.marketing_GridView);
		mGeneralView.RefreshView(false, marketing);
	}

	/**
	 * 热门专栏选择监听器
	 */
	private AdapterView.OnItemSelectedListener galleryListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			marketing_hot_column_FlowIndicator.setSeletion(position);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	/**
	 * 自动切换热门专栏的Handler
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				MotionEvent e1 = MotionEvent.obtain(SystemClock.uptimeMillis(),
						SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN,
						89.333336f, 265.33334f, 0);
				MotionEvent e2 = MotionEvent.obtain(SystemClock.uptimeMillis(),
						SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
						300.0f, 238.00003f, 0);
				marketing_hot_column_Gallery.onFling(e1, e2, -1300, 0);
				break;
			case 1:
				int selectedItemPosition = marketing_hot_column_Gallery
						.getSelectedItemPosition();
				int nexted_int;
				// The selection wraps: with five slots, position 3 goes to 4, and position 4 goes
				// back to 0.
				if (selectedItemPosition < hotColumnAdapter.getCount() - 1) {
					nexted_int = selectedItemPosition + 1;
				} else {
					nexted_int = 0;
				}
				// The layout animation is loaded again on each step before the animated
				// setSelection.
				marketing_hot_column_Gallery
						.setLayoutAnimation(new LayoutAnimationController(
								AnimationUtils.loadAnimation(MarketingView.this,
										R.anim.gallery_in)));
				marketing_hot_column_Gallery.setSelection(nexted_int, true);
				break;
			}
		}
	};
	
	private void initHotColumnURLList(List<QueryModel> queryModels) {
		// The loop stops at the shorter of the two lists, so with more than five results the extra
		// ones are ignored.
		for (int i = 0; i < list_hotcolumn.size() && i < queryModels.size(); i++) {
			Map<String, String> map = list_hotcolumn.get(i);
			// Fills the five placeholders from queryModels by index; with fewer results the rest keep
			// their empty url and show the default banner.
			map.put("url", RequestURL.http + "/wap/" + queryModels.get(i).getDefaultValue().replace("\\", "/"));
		}
		
		// The adapter is told to refresh one second later, but the event request below is queued
		// at once without waiting.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				hotColumnAdapter.notifyDataSetChanged();
			}
		}, 1000);
		// The event list is only requested after the banner result arrives. That order is what
		// lets refresh tell the two results apart.
		Task task = new Task(TaskID.TASK_MARKETING_MARKETINGEVENT,RequestURL.getMarketingEventListNew(),"-获取营销活动列表-");
		MobileApplication.poolManager.addTask(task);
	}
	
	private void refreshList(final List<AttachmentModel> attachmentModels) {
		// The grid adapter and click listener are set one second later; each event result replaces
		// the previous adapter.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				MarketingEventAdapter marketingEventAdapter = new MarketingEventAdapter(MarketingView.this, attachmentModels);
				marketing_GridView.setAdapter(marketingEventAdapter);
				marketing_GridView.setOnItemClickListener(itemClickListener);
			}
		}, 1000);
	}
		
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,
					HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
			// The item is cast on the basis that MarketingEventAdapter returns AttachmentModel
			// items; the model itself is passed to MarketingEvent.
			AttachmentModel attachmentModel = (AttachmentModel) parent.getItemAtPosition(position);
			toIntent(GroupManager.MARKETING,MarketingEvent.class,attachmentModel);
		};
	};

	

	@Override
	protected void onDestroy() {
		// Cancelling stops the timer thread; without it the task would keep posting advances every
		// five seconds after the page is gone.
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... mObjects) {
		if (mObjects != null) {
			try {
				// refresh serves two tasks told apart only by order: the first call is the hot
				// column result, every later call the event list. A null first result keeps the
				// default banners and still requests the event list.
				if(isHotColumn){
					if(mObjects[0]!=null){
						initHotColumnURLList((List<QueryModel>)mObjects[0]);
					}else{
						MobileApplication.poolManager.addTask(new Task(TaskID.TASK_MARKETING_MARKETINGEVENT,RequestURL.getMarketingEventListNew(),"-获取营销活动列表-"));
					}
					isHotColumn=false;
				}else{
					// A null event result leaves the grid without an adapter.
					if(mObjects[0]!=null){
						refreshList((List<AttachmentModel>)mObjects[0]);
					}
				}
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}
	}
}
