/*
 * Shows the user's main plan and, when present, a second plan card built from attachments.
 * initCenterView queues a query task, shows a loading dialog and inflates a page with three
 * containers. refresh cancels the dialog and passes the returned ContentModel to initView, or
 * shows a toast on null. initView builds one card from the model's content items and, only when
 * attachments exist, a second card from them, splitting each source into two lists by a "0"
 * marker. Buttons on the cards open the plan-brand or optional-package view through one shared
 * click listener.
 */
package com.cmcc.metro.view.mymobile;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.threadpool.IActivity;
import com.android.threadpool.Task;
import com.android.view.ListViewHeightUtil;
import com.android.view.SelecterUtil;
import com.bwzy.wap.proxy.model.content.AttachmentModel;
import com.bwzy.wap.proxy.model.content.ContentItemModel;
import com.bwzy.wap.proxy.model.content.ContentModel;
import com.cmcc.metro.MobileApplication;
import com.cmcc.metro.R;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.service.TaskID;
import com.cmcc.metro.view.business.MainSetmealBrand;
import com.cmcc.metro.view.business.OptionalPackage;
import com.cmcc.metro.view.groups.GroupManager;
import com.cmcc.metro.view.groups.MainView;
import com.cmcc.metro.view.mymobile.adapter.MyMainSetMealAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的主套餐
 */
public class MyMainSetMeal extends MainView implements IActivity {

	private View mymainsetmeal;


	/**
	 * Receives the first card, built from the model's content items.
	 */
	private LinearLayout mymobile_mymain_setmeal_ScrollView1_LinearLayout;
	/**
	 * initView makes this visible only when the model has attachments.
	 */
	private LinearLayout mymobile_mymain_setmeal_LinearLayout;
	/**
	 * Receives the second card, built from attachments.
	 */
	private LinearLayout mymobile_mymain_setmeal_ScrollView2_LinearLayout;


	@Override
	protected void initTitle(TextView leftButton, TextView centerTextTitle) {
		super.initTitle(leftButton, centerTextTitle);
		centerTextTitle.setText(R.string.mymobile_mymainsetmeal);
	}

	@Override
	protected void initCenterView(LayoutInflater inflater,
			GeneralView generalView) {
		MobileApplication.allActivity.add(this);
		super.initCenterView(inflater, generalView);
		// The task is queued before the layout is inflated; refresh later writes into the
		// containers looked up below.
		Task get_task = new Task(TaskID.TASK_MOBILE_ZTC_SELECT, RequestURL.getMobileHomeURL()[2],
				"-我的主套餐-");
		loadingDialog.show();
		MobileApplication.poolManager.addTask(get_task);
		mymainsetmeal = inflater.inflate(R.layout.mymobile_mymain_setmeal, null);
		mymobile_mymain_setmeal_ScrollView1_LinearLayout = (LinearLayout) mymainsetmeal
		.findViewById(R.id.mymobile_mymain_setmeal_ScrollView1_LinearLayout);
		
		mymobile_mymain_setmeal_LinearLayout = (LinearLayout) mymainsetmeal
		.findViewById(R.id.mymobile_mymain_setmeal_LinearLayout);
		
		mymobile_mymain_setmeal_ScrollView2_LinearLayout = (LinearLayout) mymainsetmeal
		.findViewById(R.id.mymobile_mymain_setmeal_ScrollView2_LinearLayout);
		
		generalView.RefreshView(true, mymainsetmeal);

	}

	/**
	 * All four lists are rebuilt on each initView call: list1/list2 hold content items split by
	 * notice, list3/list4 hold attachments split by link. Each map has title and info, and entries
	 * in list2 and list4 also have begintime and endtime.
	 */
	private  List<Map<String, String>> list1;
	private  List<Map<String, String>> list2;
	private  List<Map<String, String>> list3;
	private  List<Map<String, String>> list4;
	/**
	 * Reassigned for each list shown, so after initView it refers to the last adapter built.
	 */
	private MyMainSetMealAdapter adapter;

	private void initView(ContentModel entity) {

		View mymobile_mymain_setmeal_list_item = inflater.inflate(R.layout.mymobile_mymain_setmeal_list_item, null);
		TextView mymobile_mymain_setmeal_list_item_value1_TextView = (TextView) mymobile_mymain_setmeal_list_item.findViewById(R.id.mymobile_mymain_setmeal_list_item_value1_TextView);
		// The card headline is the model's wapday value, while the title line is made visible only
		// when the title is non-empty.
		mymobile_mymain_setmeal_list_item_value1_TextView.setText(entity.getWapday());

		if(entity.getTitle()!=null&&!"".equals(entity.getTitle())){
			TextView mymobile_mymain_setmeal_list_item_info1_TextView = (TextView) mymobile_mymain_setmeal_list_item.findViewById(R.id.mymobile_mymain_setmeal_list_item_info1_TextView);
			mymobile_mymain_setmeal_list_item_info1_TextView.setText(entity.getTitle());
			mymobile_mymain_setmeal_list_item_info1_TextView.setVisibility(TextView.VISIBLE);
		}
		ListView mymobile_mymain_setmeal_list_item_value1_ListView = (ListView) mymobile_mymain_setmeal_list_item.findViewById(R.id.mymobile_mymain_setmeal_list_item_value1_ListView);
		ListView mymobile_mymain_setmeal_list_item_value2_ListView = (ListView) mymobile_mymain_setmeal_list_item.findViewById(R.id.mymobile_mymain_setmeal_list_item_value2_ListView);

		list1 = new ArrayList<Map<String, String>>();
		list2 = new ArrayList<Map<String, String>>();
		// Items with a null or empty notice are dropped. A notice of "0" goes to list1; any other
		// notice goes to list2 with user as begintime and date as endtime. Example: notices "0",
		// "", "1" give one entry in each list.
		for(int i=0;i<entity.getContentItems().size();i++){
			ContentItemModel m_entity = entity.getContentItems().get(i);
			if((m_entity.getNotice()==null||"".equals(m_entity.getNotice()))){
			}else{
				Map<String, String> map = new HashMap<String, String>();
				map.put("title", m_entity.getTitle());
				map.put("info", m_entity.getDepartment());
				if("0".equals(m_entity.getNotice())){
					list1.add(map);
				}else{
					map.put("begintime", m_entity.getUser());
					map.put("endtime", m_entity.getDate());
					list2.add(map);
				}

			}
		}

		// Only the title key is bound through the from/to arrays.
		adapter = new MyMainSetMealAdapter(
				this, list1,
				R.layout.mymobile_mymain_setmeal_list_item_listitem,
				new String[] { "title"},
				new int[] { R.id.mymobile_mymain_setmeal_list_item_listitem_title_TextView});

		mymobile_mymain_setmeal_list_item_value1_ListView
				.setAdapter(adapter);
		// Called after setAdapter so the height is measured from the rows just attached.
		ListViewHeightUtil
				.setListViewHeight(mymobile_mymain_setmeal_list_item_value1_ListView);

		adapter = new MyMainSetMealAdapter(
				this, list2,
				R.layout.mymobile_mymain_setmeal_list_item_listitem,
				new String[] { "title"},
				new int[] { R.id.mymobile_mymain_setmeal_list_item_listitem_title_TextView});

		mymobile_mymain_setmeal_list_item_value2_ListView
				.setAdapter(adapter);
		ListViewHeightUtil
				.setListViewHeight(mymobile_mymain_setmeal_list_item_value2_ListView);


		Button change1 = (Button) mymobile_mymain_setmeal_list_item
		.findViewById(R.id.mymobile_mymain_setmeal_list_item_change1_Button);
		Button change2 = (Button) mymobile_mymain_setmeal_list_item
		.findViewById(R.id.mymobile_mymain_setmeal_list_item_change2_Button);


		// Both buttons get the same selector built from the two color resources.
		change1.setBackgroundDrawable(SelecterUtil.setSelector(context, R.color.cancal_button_selected, R.color.confirm_button_selected, -1, -1));
		change2.setBackgroundDrawable(SelecterUtil.setSelector(context, R.color.cancal_button_selected, R.color.confirm_button_selected, -1, -1));


		change1.setOnClickListener(clickListener);

		// When list2 is empty, the second button and its key and name labels are hidden, and only
		// change1 gets the click handler.
		if(list2.isEmpty()){
			change2.setVisibility(View.GONE);
			TextView mymobile_mymain_setmeal_list_item_key2_TextView = (TextView) mymobile_mymain_setmeal_list_item.findViewById(R.id.mymobile_mymain_setmeal_list_item_key2_TextView);
			mymobile_mymain_setmeal_list_item_key2_TextView.setVisibility(View.GONE);

			TextView mymobile_mymain_setmeal_list_item_name2_TextView = (TextView) mymobile_mymain_setmeal_list_item.findViewById(R.id.mymobile_mymain_setmeal_list_item_name2_TextView);
			mymobile_mymain_setmeal_list_item_name2_TextView.setVisibility(View.GONE);
		}else{
			change2.setOnClickListener(clickListener);
		}

		mymobile_mymain_setmeal_ScrollView1_LinearLayout.addView(mymobile_mymain_setmeal_list_item);
		// Without attachments the method returns below, leaving the ScrollView2 container empty
		// and both first-card buttons active.
		List<AttachmentModel> attachmentModels = entity.getAttachmentList();
		if(attachmentModels.size()>0){
			mymobile_mymain_setmeal_LinearLayout.setVisibility(TextView.VISIBLE);
			View mymobile_mymain_setmeal_list_item1 = inflater.inflate(R.layout.mymobile_mymain_setmeal_list_item, null);
			TextView mymobile_mymain_setmeal_list_item_value1_TextView1 = (TextView) mymobile_mymain_setmeal_list_item1.findViewById(R.id.mymobile_mymain_setmeal_list_item_value1_TextView);
			// The draft is split on "|": part 0 becomes the second card's headline, and part 1, if
			// present and non-empty, becomes its info line. Example: "Plan A|note" gives "Plan A"
			// and "note"; a draft made only of "|" characters splits to an empty array, so nothing
			// is set.
			if("".equals(entity.getDraft())||entity.getDraft()==null){

			}else{
				if(entity.getDraft().split("\\|").length<=0){

				}else{
					mymobile_mymain_setmeal_list_item_value1_TextView1.setText(entity.getDraft().split("\\|")[0]);
					if(entity.getDraft().split("\\|").length>1){
						if(entity.getDraft().split("\\|")[1]!=null&&!"".equals(entity.getDraft().split("\\|")[1])){
							TextView mymobile_mymain_setmeal_list_item_info1_TextView = (TextView) mymobile_mymain_setmeal_list_item1.findViewById(R.id.mymobile_mymain_setmeal_list_item_info1_TextView);
							mymobile_mymain_setmeal_list_item_info1_TextView.setText(entity.getDraft().split("\\|")[1]);
							mymobile_mymain_setmeal_list_item_info1_TextView.setVisibility(TextView.VISIBLE);
						}
					}
				}
			}

			// The time line is shown only for a non-empty dept value.
			if(entity.getDept()!=null&&!"".equals(entity.getDept())){
				TextView mymobile_mymain_setmeal_list_item_time1_TextView = (TextView) mymobile_mymain_setmeal_list_item1.findViewById(R.id.mymobile_mymain_setmeal_list_item_time1_TextView);
				mymobile_mymain_setmeal_list_item_time1_TextView.setText(entity.getDept());
				mymobile_mymain_setmeal_list_item_time1_TextView.setVisibility(TextView.VISIBLE);
			}

			ListView mymobile_mymain_setmeal_list_item_value1_ListView1 = (ListView) mymobile_mymain_setmeal_list_item1.findViewById(R.id.mymobile_mymain_setmeal_list_item_value1_ListView);
			ListView mymobile_mymain_setmeal_list_item_value2_ListView1 = (ListView) mymobile_mymain_setmeal_list_item1.findViewById(R.id.mymobile_mymain_setmeal_list_item_value2_ListView);

			list3 = new ArrayList<Map<String, String>>();
			list4 = new ArrayList<Map<String, String>>();
			// Uses the same split as for content items, keyed on the attachment link: an empty
			// link is dropped, "0" goes to list3, and anything else goes to list4 with describe as
			// begintime and date as endtime.
			for(int i=0;i<attachmentModels.size();i++){
				AttachmentModel m_entity = attachmentModels.get(i);
				if((m_entity.getLink()==null||"".equals(m_entity.getLink()))){
				}else{
					Map<String, String> map = new HashMap<String, String>();
					map.put("title", m_entity.getName());
					map.put("info", m_entity.getType());
					if("0".equals(m_entity.getLink())){
						list3.add(map);
					}else{
						map.put("begintime", m_entity.getDescribe());
						map.put("endtime", m_entity.getDate());
						list4.add(map);
					}

				}
			}

			adapter = new MyMainSetMealAdapter(
					this, list3,
					R.layout.mymobile_mymain_setmeal_list_item_listitem,
					new String[] { "title"},
					new int[] { R.id.mymobile_mymain_setmeal_list_item_listitem_title_TextView});

			mymobile_mymain_setmeal_list_item_value1_ListView1
					.setAdapter(adapter);
			ListViewHeightUtil
					.setListViewHeight(mymobile_mymain_setmeal_list_item_value1_ListView1);

			adapter = new MyMainSetMealAdapter(
					this, list4,
					R.layout.mymobile_mymain_setmeal_list_item_listitem,
					new String[] { "title"},
					new int[] { R.id.mymobile_mymain_setmeal_list_item_listitem_title_TextView});

			mymobile_mymain_setmeal_list_item_value2_ListView1
					.setAdapter(adapter);
			ListViewHeightUtil
					.setListViewHeight(mymobile_mymain_setmeal_list_item_value2_ListView1);


			// Once a second card exists, the first card's buttons are hidden and only the second
			// card's buttons respond.
			change1.setVisibility(View.GONE);
			change2.setVisibility(View.GONE);

			// Both cards inflate the same layout, so these buttons carry the first card's IDs and
			// the one listener handles them.
			Button change3 = (Button) mymobile_mymain_setmeal_list_item1
			.findViewById(R.id.mymobile_mymain_setmeal_list_item_change1_Button);
			Button change4 = (Button) mymobile_mymain_setmeal_list_item1
			.findViewById(R.id.mymobile_mymain_setmeal_list_item_change2_Button);


			change3.setBackgroundDrawable(SelecterUtil.setSelector(context, R.color.cancal_button_selected, R.color.confirm_button_selected, -1, -1));
			change4.setBackgroundDrawable(SelecterUtil.setSelector(context, R.color.cancal_button_selected, R.color.confirm_button_selected, -1, -1));


			change3.setOnClickListener(clickListener);

			if(list4.isEmpty()){
				change4.setVisibility(View.GONE);
				TextView mymobile_mymain_setmeal_list_item_key2_TextView = (TextView) mymobile_mymain_setmeal_list_item1.findViewById(R.id.mymobile_mymain_setmeal_list_item_key2_TextView);
				mymobile_mymain_setmeal_list_item_key2_TextView.setVisibility(View.GONE);

				TextView mymobile_mymain_setmeal_list_item_name2_TextView = (TextView) mymobile_mymain_setmeal_list_item1.findViewById(R.id.mymobile_mymain_setmeal_list_item_name2_TextView);
				mymobile_mymain_setmeal_list_item_name2_TextView.setVisibility(View.GONE);
			}else{
				change4.setOnClickListener(clickListener);
			}

			mymobile_mymain_setmeal_ScrollView2_LinearLayout.addView(mymobile_mymain_setmeal_list_item1);
		}else{

			return;

		}

	}



	/**
	 * Dispatches on view ID: the change1 button ID opens MainSetmealBrand and the change2 ID opens
	 * OptionalPackage, both inside the MYMOBILE group.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.mymobile_mymain_setmeal_list_item_change1_Button:
				toIntent(GroupManager.MYMOBILE,MainSetmealBrand.class);
				break;
				
			case R.id.mymobile_mymain_setmeal_list_item_change2_Button:
				toIntent(GroupManager.MYMOBILE,OptionalPackage.class);
				break;
	
			default:
				break;
			}
		}
	};


	@Override
	public void init() {

	}

	// 刷新页面
	@Override
	public void refresh(Object... param) {
		loadingDialog.cancel();
		// param[0] is expected to be a ContentModel; null leads to a toast and no cards.
		if (param[0] != null) {
			initView((ContentModel) param[0]);
		} else {
			loadingDialog.showToast();
		}

	}

}
