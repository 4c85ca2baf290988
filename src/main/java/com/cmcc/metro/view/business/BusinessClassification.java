/*
 * Lists the sub-categories of a business category and turns each tap into a server request or a
 * confirmation dialog. initTitle reads the category map from the intent's "param" extra and must
 * run before initCenterView, which reads its "title" to pick the row data and the next screen
 * class. Tapped rows show the loading dialog and enqueue a Task on the shared pool. The pool
 * answers through refresh, which closes the dialog and either opens nextClass with the returned
 * list or shows a toast.
 */
package com.cmcc.metro.view.business;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.threadpool.IActivity;
import com.android.threadpool.Task;
import com.cmcc.metro.MobileApplication;
import com.cmcc.metro.R;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.domain.business.BusinessData;
import com.cmcc.metro.domain.business.ValueAddedServiceTransactListViewItem;
import com.cmcc.metro.service.TaskID;
import com.cmcc.metro.utils.view.LoadingDialog;
import com.cmcc.metro.view.business.adapter.ValueAddedServiceTransactListViewAdapter;
import com.cmcc.metro.view.groups.GroupManager;
import com.cmcc.metro.view.groups.MainView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * --------------------- 业务查询 -> 查看套餐 -> 套餐分类 ---------------------
 * 
 * 
 */
@SuppressWarnings("unused")
public class BusinessClassification extends MainView implements IActivity {
	private ValueAddedServiceTransactListViewAdapter adapter;

	public static String TEMP_GPRS = "1";
	public static String TEMP_LONG = "2";
	public static String TEMP_ROAMING = "3";
	
	/**
	 * Indexed by row position in the Internet list; entry 0 is empty because row 0 sends a
	 * category request instead of an order. titles pairs with it by the same index, e.g. row 2
	 * orders BCAF5013 under the message 国际港澳台漫游.
	 */
	private static final String[] PROD_PRCIDS = new String[]{
		"","BCAF5000","BCAF5013"
	};
	private static final String[] titles=new String[]{"","国际港澳台长途","国际港澳台漫游"};

	/**
	 * listview
	 */
	private ListView listView;

	private LoadingDialog loadingDialog;

	/**
	 * intent
	 * 
	 */
	private Map<String, String> map;
	private Class<?> nextClass = null;

	/**
	 * 初始化标题
	 */
	protected void initTitle(TextView title_ios7_icon, TextView title_text_) {
		super.initTitle(title_ios7_icon, title_text_);
		// Precondition: the intent carries an Object[] under "param" whose element 0 is a String
		// map with a "title" entry.
		Object[] objects = (Object[]) getIntent().getExtras().get("param");
		map = (Map<String, String>) objects[0];
		title_text_.setText(map.get("title"));
	}

	/**
	 * 初始化View
	 */
	@Override
	protected void initCenterView(LayoutInflater inflater, GeneralView generalView) {
		MobileApplication.allActivity.add(this);
		super.initCenterView(inflater, generalView);
		loadingDialog = new LoadingDialog(context);
		listView = generalView.getGeneralListView();
		listView.setOnItemClickListener(itemClickListener);
		// If the title matches none of the three, no adapter is set and nextClass stays null.
		if (map.get("title").equals("互联网类")) {
			adapter = new ValueAddedServiceTransactListViewAdapter(this,
					BusinessData.getBusinessInternetData());
			listView.setAdapter(adapter);
			nextClass = InternetClass.class;
		} else if (map.get("title").equals("短彩类")) {
			adapter = new ValueAddedServiceTransactListViewAdapter(this,
					BusinessData.getDuancaixinList());
			listView.setAdapter(adapter);
			nextClass = BusinessDuancaixin.class;
		} else if (map.get("title").equals("语音类")) {
			adapter = new ValueAddedServiceTransactListViewAdapter(this,
					BusinessData.getyuyinList());
			listView.setAdapter(adapter);
			nextClass = BusinessYuyin.class;
		}
		generalView.RefreshView(true, listView);
	}

	/**
	 * listView item点击事件
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The footer row below the list is no category.
			if (parent.getItemAtPosition(position) == null) {
				return;
			}
			// 业务查询跳转
			if (map.get("title").equals("互联网类")) {
				// 加上产品标识
				final String PROD_PRCID = PROD_PRCIDS[position];
				
				// Row 0 requests that category's sub-items, and their reply comes back through
				// refresh with the kind "1".
				switch (position) {
				case 0:
					ValueAddedServiceTransactListViewItem item = (ValueAddedServiceTransactListViewItem) parent
					.getItemAtPosition(position);
					
					Task task = new Task(
							TaskID.TASK_BUSINESS_ZZYW_BL_OLD,
							RequestURL.getBusinessZZYW_BL_old(item
									.getCategoryid()), "-获取增值业务分类-");
					loadingDialog.show();
					MobileApplication.poolManager.addTask(task);
					
					break;
				case 1://国际港澳台长途
				case 2://国际港澳台漫游
					
					// Rows 1 and 2 order an international service only after the user confirms; 办理
					// sends OPERATE_TYPE A with the row's product id.
					new AlertDialog.Builder(BusinessClassification.this)
							.setTitle(R.string.exit_app_title)
							.setMessage(titles[position])
							.setNegativeButton("取消", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.cancel();
								}
							})
							.setPositiveButton("办理",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											dialog.cancel();
											// This local map shadows the category field and holds
											// only the two request parameters.
											Map<String , String> map =new HashMap<String, String>();
											map.put("PROD_PRCID", PROD_PRCID);
											map.put("OPERATE_TYPE", "A");  
											Task task = new Task(
	    											TaskID.TASK_SERVICE_INTERNATIONAL,map,
	    											"-港澳台业务办理-");
											loadingDialog.show();
													MobileApplication.poolManager.addTask(task);
										}
									}).create().show();
					break;
				}
			} else {
				ValueAddedServiceTransactListViewItem item = (ValueAddedServiceTransactListViewItem) parent
						.getItemAtPosition(position);
				Task task = new Task(TaskID.TASK_BUSINESS_ZZYW_BL_OLD, RequestURL.getBusinessZZYW_BL_old(item
						.getCategoryid()), "-获取增值业务分类-");
				loadingDialog.show();
				MobileApplication.poolManager.addTask(task);
			}
		}
	};

	@Override
	public void refresh(Object... param) {
		loadingDialog.cancel();
		if (param != null) {
			// param[0] selects the reply kind: "1" means param[1] is the list of rows for
			// nextClass, and anything else means param[1] is a message to toast. For example,
			// refresh("1", rows) opens nextClass with rows, while refresh("2", "text") just shows
			// "text".
			if (TEMP_GPRS.equals(param[0].toString())) {
				if (param[1] != null) {
					toIntent(GroupManager.BUSINESS, nextClass, (List<Map<String, Object>>) param[1]);
				} else {
					// A null payload falls back to the loading dialog's generic toast, as does a
					// null param.
					loadingDialog.showToast();
				}
			} 
			else {
				if (param[1] != null) {
					Toast.makeText(this, (String) param[1],
							Toast.LENGTH_SHORT).show();
				} else {
					loadingDialog.showToast();
				}
			}
		} else {
			loadingDialog.showToast();
		}
	}

	@Override
	public void init() {

	}

}
