/*
 * Lists discounted phone offers. initCenterView queues the list request, and refresh sets an
 * adapter on the shared list view when the result is not null. A tap on a row opens
 * MarketingPhoneDetail with that row's tag.
 */
package com.cmcc.metro.view.marketing;

import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.android.threadpool.IActivity;
import com.android.threadpool.Task;
import com.bwzy.wap.proxy.model.content.ContentItemModel;
import com.cmcc.metro.MobileApplication;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.service.TaskID;
import com.cmcc.metro.view.groups.GroupManager;
import com.cmcc.metro.view.groups.MainView;
import com.cmcc.metro.view.marketing.adapter.FavorableBuyPhoneAdapter;

import java.util.List;

/*
 * 优惠购机单页面
 */
public class MarketingPhoneView extends MainView implements IActivity{

	private ListView marketingphone;
	
	@Override
	protected void initCenterView(LayoutInflater mLayoutInflater,GeneralView mGeneralView) {
		MobileApplication.allActivity.add(this);
		super.initCenterView(mLayoutInflater,mGeneralView);
		CenterLayout.setBackgroundDrawable(null);
		marketingphone = mGeneralView.getGeneralListView();
		Task task = new Task(TaskID.TASK_MARKETING_FAVORABLEBUYPHONE,RequestURL.getFavorableBuyPhoneList(),"-获取优惠购机列表-");
		MobileApplication.poolManager.addTask(task);
		mGeneralView.RefreshView(false, marketingphone);
	}
	
	private void initView(List<ContentItemModel> contentItemModels){
		// The adapter gets clickListener, so taps on the rows it builds reach onClick below.
		FavorableBuyPhoneAdapter favorableBuyPhoneAdapter=new FavorableBuyPhoneAdapter(this,contentItemModels,clickListener);
		marketingphone.setAdapter(favorableBuyPhoneAdapter);
	}
	
	private View.OnClickListener clickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
			// The clicked view's tag is passed on as the parameter; MarketingPhoneDetail reads
			// element 0 of its "param" array as a String id.
			toIntent(GroupManager.MARKETING,MarketingPhoneDetail.class,v.getTag());
		}
	};

	@Override
	public void init() {
		
	}

	@Override
	public void refresh(Object... mObjects) {
		// A null result leaves the list with no adapter and shows nothing.
		if(mObjects!=null&&mObjects[0]!=null)
			initView((List<ContentItemModel>)mObjects[0]);
		
	}
}
