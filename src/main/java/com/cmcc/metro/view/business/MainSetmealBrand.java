/*
 * Requests a brand list as soon as its view is built, with the shared loading dialog up while the
 * task runs on the pool manager. refresh cancels the dialog. Given a non-null list in param[0], it
 * fills the list view; otherwise the dialog's toast is shown. Tapping a brand records its position
 * and opens MainSetmealProduct with it.
 */
package com.cmcc.metro.view.business;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.threadpool.IActivity;
import com.android.threadpool.Task;
import com.bwzy.wap.proxy.model.content.CategoryItemModel;
import com.cmcc.metro.MobileApplication;
import com.cmcc.metro.R;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.service.TaskID;
import com.cmcc.metro.view.business.adapter.MainSetmealBrandListViewAdapter;
import com.cmcc.metro.view.groups.GroupManager;
import com.cmcc.metro.view.groups.MainView;

import java.util.List;

public class MainSetmealBrand extends MainView implements IActivity {

	private View main_setmeal;
	/**
	 * Static, so the last tapped position outlives this screen and is shared by all instances; it
	 * is 0 until a row is tapped.
	 */
	public static int brand = 0;

	private ListView business_main_setmeal_brand_ListView;

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			brand = position;//记录品牌
			toIntent(GroupManager.BUSINESS, MainSetmealProduct.class, position);
		}
	};

	@Override
	protected void initTitle(TextView title_functional_TextView,
			TextView title_TextView) {
		super.initTitle(title_functional_TextView, title_TextView);
		title_TextView.setText(R.string.business_mainsetmeal);
	}

	protected void initCenterView(LayoutInflater mInflater,
			GeneralView generalView) {
		MobileApplication.allActivity.add(this);
		super.initCenterView(mInflater, generalView);
		main_setmeal = mInflater.inflate(R.layout.business_main_setmeal, null);
		business_main_setmeal_brand_ListView = (ListView) main_setmeal
				.findViewById(R.id.business_main_setmeal_ListView);
		// 获取品牌列表
		Task task = new Task(TaskID.TASK_BUSINESS_MAINSETMEAL_BRAND,
				RequestURL.getBusinessMainSetmealBrand(), "-获取品牌列表-");
		MainSetmealBrand.loadingDialog.show();
		MobileApplication.poolManager.addTask(task);
		// The inflated layout is shown at once with an empty list; rows appear when refresh
		// supplies data.
		generalView.RefreshView(true, main_setmeal);
	}

	/**
	 * The click listener is attached only here, so no row can be tapped through until the brand
	 * list has arrived.
	 */
	private void initBrandList(List<CategoryItemModel> list) {
		MainSetmealBrandListViewAdapter main_setmeal_brand_ListViewAdapter = new MainSetmealBrandListViewAdapter(
				this, list);
		business_main_setmeal_brand_ListView
				.setAdapter(main_setmeal_brand_ListViewAdapter);
		business_main_setmeal_brand_ListView
				.setOnItemClickListener(itemClickListener);
	}

	@Override
	public void init() {
		
	}

	@Override
	public void refresh(Object... param) {
		loadingDialog.cancel();
		if(param!=null){
			if(param[0]!=null){
				initBrandList((List<CategoryItemModel>) param[0]);
			} else {
				loadingDialog.showToast();
			}
		} else {
			loadingDialog.showToast();
		}
	}

}
