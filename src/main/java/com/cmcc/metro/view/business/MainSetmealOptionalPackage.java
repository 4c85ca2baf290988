/*
 * Third screen of the main-tariff flow, shown when the chosen product has free packages. The view
 * is built, and the package list is requested with the request fields received from the previous
 * screen. When refresh gets a non-null OpinionListModel, the list is filled using the
 * product-composition adapter. The confirm handler reads that adapter's static selectData to
 * decide whether to ask the user before moving on to the confirm screen.
 */
package com.cmcc.metro.view.business;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.threadpool.IActivity;
import com.android.threadpool.Task;
import com.android.view.ListViewHeightUtil;
import com.android.view.SelecterUtil;
import com.bwzy.wap.proxy.model.flow.OpinionListModel;
import com.cmcc.metro.MobileApplication;
import com.cmcc.metro.R;
import com.cmcc.metro.service.TaskID;
import com.cmcc.metro.view.business.adapter.MainSetmealMainProductFormListViewAdapter;
import com.cmcc.metro.view.groups.GroupManager;
import com.cmcc.metro.view.groups.MainView;

import java.util.HashMap;
import java.util.Map;

/**
 * 包名称： com.cmcc.metro.view.business
 * 功能说明:可选自由包内容
 */
public class MainSetmealOptionalPackage extends MainView implements IActivity {

	private View business_main_setmeal_optional_package;
	
	private ListView business_main_setmeal_optional_package_ListView;//可选包列表
	private Button   business_main_setmeal_optional_package_confirm_Button;//确定按钮
	
	@Override
	protected void initTitle(TextView left, TextView center) {
		super.initTitle(left, center);
		center.setText(R.string.business_mainsetmeal);
		
	}

	@Override
	protected void initCenterView(LayoutInflater inflater, GeneralView mGeneralView) {
		MobileApplication.allActivity.add(this);//加入退出集合类
		super.initCenterView(inflater, mGeneralView);
		
		// The first extra is cast to a Map of request fields.
		Object[] param = (Object[])this.getIntent().getExtras().get("param");
		
		business_main_setmeal_optional_package = inflater.inflate(R.layout.business_main_setmeal_optional_package, null);
		
		business_main_setmeal_optional_package_ListView = (ListView)business_main_setmeal_optional_package.findViewById(R.id.business_main_setmeal_optional_package_ListView);
		business_main_setmeal_optional_package_confirm_Button = (Button)business_main_setmeal_optional_package.findViewById(R.id.business_main_setmeal_optional_package_confirm_Button);
		
		// The Map goes to the task as-is, not turned into a URL as the other screens do.
		Task task = new Task(TaskID.TASK_BUSINESS_MAINSETMEAL_OPTIONALPACKAGE, (Map<String,String>)param[0], "-获取可选包列表-");
		loadingDialog.show();
		MobileApplication.poolManager.addTask(task);
		
		mGeneralView.RefreshView(true, business_main_setmeal_optional_package);
	}
	
	
	//5.1可选资费下拉列表
	private void initOptionalPackageList(OpinionListModel opinionListModel){
		// Overwrites the static model that the main product form set on the same adapter class.
		MainSetmealMainProductFormListViewAdapter.opinionListModel = opinionListModel;//传给适配器
		//复用主产品构成的adapter
		MainSetmealMainProductFormListViewAdapter optionalPackageAdapter = new MainSetmealMainProductFormListViewAdapter(context,opinionListModel.getTasks());
		business_main_setmeal_optional_package_ListView.setAdapter(optionalPackageAdapter);
		// Sizes the list to its content so every package row shows.
		ListViewHeightUtil.setListViewHeight(business_main_setmeal_optional_package_ListView);
		
		business_main_setmeal_optional_package_confirm_Button.setBackgroundDrawable(SelecterUtil.setSelector(context, R.color.confirm_button_normal, R.color.confirm_button_selected, -1, -1));
		business_main_setmeal_optional_package_confirm_Button.setOnClickListener(clickListener);
		business_main_setmeal_optional_package_confirm_Button.setVisibility(View.VISIBLE);
	}
	
	//5.2选择之后点击确认按钮
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// selectData is the adapter's shared static map. Any entry in it, including one
			// recorded on an earlier screen, counts as a selection here.
			if(MainSetmealMainProductFormListViewAdapter.selectData.isEmpty()){//若未选择，弹出提示
				new AlertDialog.Builder(MainSetmealOptionalPackage.this)
						.setTitle(R.string.exit_app_title)//提示
						.setMessage("您尚未选择自由包，确认订购？")
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						})
						.setPositiveButton("确认", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
								// Both paths send only "exist_status". The selections themselves
								// are not put in this map.
								Map<String, String> map = new HashMap<String, String>();
								map.put("exist_status", "zyb_exist");
								toIntent(GroupManager.BUSINESS, MainSetmealConfirm.class,map);
							}
						}).create().show();
			}else{
				Map<String, String> map = new HashMap<String, String>();
				map.put("exist_status", "zyb_exist");
				toIntent(GroupManager.BUSINESS, MainSetmealConfirm.class, map);
			}
			
		}
	};

	@Override
	public void init() {
		
	}

	@Override
	public void refresh(Object... param) {
		loadingDialog.cancel();
		// A null argument array or a null first element counts as a failed load.
		if(param!=null){
			if(param[0]!=null){
				initOptionalPackageList((OpinionListModel)param[0]);
			}else{
				loadingDialog.showToast();
			}
		}else{
			loadingDialog.showToast();
		}
	}

	
}
