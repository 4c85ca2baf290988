/*
 * Shows the 短彩 value-added services passed in by the previous screen and lets the user order one.
 * initCenterView takes the list from the intent's "param" extra and binds it to the list view.
 * Tapping a row asks for confirmation, and confirming enqueues an order Task keyed by the item's
 * id on the shared pool. The pool answers through refresh, which closes the loading dialog and
 * toasts the reply text.
 */
package com.cmcc.metro.view.business;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.threadpool.IActivity;
import com.android.threadpool.Task;
import com.cmcc.metro.MobileApplication;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.domain.business.ValueAddedServiceTransactListViewItem;
import com.cmcc.metro.service.TaskID;
import com.cmcc.metro.view.business.adapter.ValueAddedServiceTransactListViewAdapter;
import com.cmcc.metro.view.groups.MainView;

import java.util.List;

/**
 * --------------------- 业务查询 -> 查看套餐 -> 套餐分类 -> 短彩类---------------------
 * 
 *
 */
@SuppressWarnings("unused")
public class BusinessDuancaixin extends MainView implements IActivity {
	private ValueAddedServiceTransactListViewAdapter adapter;
    
	/**
	 * list
	 */
	private List<ValueAddedServiceTransactListViewItem> list;
	
	/**
	 * listview
	 */
	private ListView listView;
	
	/**
	 * 初始化标题
	 */
	protected void initTitle(TextView title_ios7_icon ,TextView title_text_){
		super.initTitle(title_ios7_icon ,title_text_);
		title_text_.setText("短彩信类");
	}
	
	/**
	 * 初始化View
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void initCenterView(LayoutInflater inflater,GeneralView generalView) {
		MobileApplication.allActivity.add(this);
		super.initCenterView(inflater, generalView);
		Object[] objects = (Object[]) getIntent().getExtras().get("param");
		// Element 0 of the Object[] under "param" must be the item list, and the adapter shows
		// exactly these items.
		list = (List<ValueAddedServiceTransactListViewItem>) objects[0];
		
		listView = generalView.getGeneralListView();
		
		
		adapter = new ValueAddedServiceTransactListViewAdapter(this,list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		
		generalView.RefreshView(true, listView);
	}
	
	/**
	 * listView item点击事件
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long rowId) {
			// The footer row below the list is no service.
			if (position >= adapter.getCount()) {
				return;
			}
			ValueAddedServiceTransactListViewItem item = (ValueAddedServiceTransactListViewItem) adapter.getItem(position);
			// Captured as final locals so the dialog callback, which runs after this method has
			// returned, can still read them.
			final String prcid = item.getId();
			final String name = item.getTitle1();
			
			// getParent() is the activity that embeds this one, so the dialog is attached to that
			// activity's window.
			AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
			builder.setMessage("您确定订购“"+name+"”吗？").setTitle("友情提示")
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							
							
							// The request URL is built from the item id, and the loading dialog
							// stays up until refresh cancels it.
							Task task = new Task(
									TaskID.TASK_BUSINESS_ZZYW_BL_CHILD_OLD,
									RequestURL.getBusinessZZYW_BL_CHILD(prcid), "-短彩信增值业务办理-");
							loadingDialog.show();
									MobileApplication.poolManager.addTask(task);
							
							
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
			
		}
	};

	/**
	 * 收到消息后刷新列表
	 */
	public Handler hand = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only redraws the list for messages whose arg1 is 1; it does not touch list, so the
			// sender must change the items before posting.
			if(msg.arg1==1){
				adapter.notifyDataSetChanged();
			}
		}
	};
	
	@Override
	public void refresh(Object... param) {
		loadingDialog.cancel();
		if(param!=null){
			// param[0] is the server's reply text, and a null reply falls back to the generic
			// toast.
			if(param[0]!=null){
				Toast.makeText(this, param[0].toString(), Toast.LENGTH_SHORT).show();
			}else{
				loadingDialog.showToast();
			}

		}else{
			loadingDialog.showToast();
		}
	}
	
	

	@Override
	public void init() {

	}
}
