/*
 * First screen of the main-tariff flow. It requests the main products for an Integer id taken from
 * the intent and shows them in a list with a footer. When refresh gets a non-null list of maps,
 * that list becomes the adapter's data. Tapping a product row opens the cost screen with that
 * row's "categoryid".
 */
package com.cmcc.metro.view.business;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.threadpool.IActivity;
import com.android.threadpool.Task;
import com.cmcc.metro.MobileApplication;
import com.cmcc.metro.R;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.service.TaskID;
import com.cmcc.metro.view.business.adapter.MainSetmealProductListViewAdapter;
import com.cmcc.metro.view.groups.GroupManager;
import com.cmcc.metro.view.groups.MainView;

import java.util.List;
import java.util.Map;

/**
 * 包名称： com.cmcc.metro.view.business
 * 功能说明:办理--主产品
 */
public class MainSetmealProduct extends MainView implements IActivity {

	private View main_setmeal;
	
	
	private ImageView business_main_setmeal_titlestep_ImageView;//子标题（含步骤图）
	private ListView business_main_setmeal_product_ListView;//主产品列表
	
	@Override
	protected void initTitle(TextView left, TextView center) {
		super.initTitle(left, center);
		center.setText(R.string.business_mainsetmeal);
		
	}

	@Override
	protected void initCenterView(LayoutInflater inflater, GeneralView mGeneralView) {
		MobileApplication.allActivity.add(this);//加入退出集合类
		super.initCenterView(inflater, mGeneralView);
		
		// The first element of the "param" extra must be an Integer. It is passed to RequestURL to
		// build the product request.
		Object[] param = (Object[])this.getIntent().getExtras().get("param");
		
		main_setmeal = inflater.inflate(R.layout.business_main_setmeal, null);
		
		business_main_setmeal_titlestep_ImageView = (ImageView)main_setmeal.findViewById(R.id.business_main_setmeal_titlestep_ImageView);
		business_main_setmeal_titlestep_ImageView.setImageResource(R.drawable.business_main_setmeal_title_setmeal);
		
		business_main_setmeal_product_ListView = (ListView)main_setmeal.findViewById(R.id.business_main_setmeal_ListView);
		// The footer is added before any adapter is set. It is not a product, so the item click
		// handler has to skip it.
		business_main_setmeal_product_ListView.addFooterView(inflater.inflate(R.layout.general_listview_foot, null));
		
		// The list is filled only when refresh receives the result of this task.
		Task task = new Task(TaskID.TASK_BUSINESS_MAINSETMEAL_MAINPRODUCT,RequestURL.getBusinessMainSetmealMainProduct((Integer)param[0]), "-获取主产品-");
		loadingDialog.show();
		MobileApplication.poolManager.addTask(task);
		
		mGeneralView.RefreshView(true, main_setmeal);
	}
	
	//3.1初始化主产品列表
	private void initProductList(List<Map<String, String>> mapList){
		MainSetmealProductListViewAdapter mainSetmealListViewAdapter = new MainSetmealProductListViewAdapter(MainSetmealProduct.this,mapList);
		business_main_setmeal_product_ListView.setAdapter(mainSetmealListViewAdapter);
		business_main_setmeal_product_ListView.setOnItemClickListener(itemClickListener);
	}
	
	//3.2选择主产品列表里面选项
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// For a footer added with addFooterView(View), getItemAtPosition returns null, and
			// that null is how the footer row is told apart from products.
			Map<String, String> map = (Map<String, String>)parent.getItemAtPosition(position);
			if(map!=null){//页脚不是主产品
				// Only the row's "categoryid" string is passed to the cost screen, not the whole
				// row map.
				toIntent(GroupManager.BUSINESS, MainSetmealCost.class, map.get("categoryid"));
			}
		}
	};

	@Override
	public void init() {
		
	}

	@Override
	public void refresh(Object... param) {
		loadingDialog.cancel();
		// A null argument array or a null first element counts as a failed load, and the list is
		// left empty.
		if(param!=null){
			if(param[0]!=null){
				initProductList((List<Map<String, String>>)param[0]);
			}else{
				loadingDialog.showToast();
			}
		}else{
			loadingDialog.showToast();
		}
	}

	
}
