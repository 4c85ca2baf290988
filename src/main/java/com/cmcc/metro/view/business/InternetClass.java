/*
 * Shows a list of value-added service items passed in through the intent and lets the user order
 * one. Tapping a row asks for confirmation in a dialog. Confirming builds a request URL from the
 * row's id, shows the shared loading dialog and queues a task on the application's pool manager.
 * refresh closes that dialog, asks the handler to redraw the list, and shows param[0] as a toast,
 * or the loading dialog's own toast when there is no result.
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

public class InternetClass extends MainView implements IActivity{

	private ListView listView;
	private ValueAddedServiceTransactListViewAdapter adapter = null;
	/**
	 * Id of the last tapped row. The confirm button's listener reads this field when it is
	 * pressed, rather than a copy taken when the row was tapped.
	 */
	private String prcid;
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			ValueAddedServiceTransactListViewItem item = (ValueAddedServiceTransactListViewItem) parent
					.getItemAtPosition(position);
			// The footer row below the list has no item.
			if(item==null){
				return;
			}
			prcid = item.getId();
			String name=item.getTitle1();
			AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
			builder.setMessage("您确定订购“"+name+"”吗？")
			.setTitle("友情提示")
			.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.cancel();
						}
					})
			.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {

							Task task = new Task(TaskID.TASK_BUSINESS_ZZYW_BL_CHILD,
									RequestURL.getBusinessZZYW_BL_CHILD(prcid),"――增值业务办理――");
							// The loading dialog is shown before the task is queued, so it is
							// already up when refresh cancels it.
							InternetClass.loadingDialog.show();
							MobileApplication.poolManager.addTask(task);
							
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
		}
	};
	
protected void initTitle(TextView title_functional_TextView, TextView title_TextView) {
		super.initTitle(title_functional_TextView, title_TextView);
		title_TextView.setText("互联网类");
	}

	protected void initCenterView(LayoutInflater mInflater,
			GeneralView generalView) {
		super.initCenterView(mInflater, generalView);
		// 压入当前容器
		MobileApplication.allActivity.add(this);
		listView=generalView.getGeneralListView();
			/**
			 * 1.拿到所有数据 2.创建列表适配器 3.为列表视图设置适配器
			 * 
			 */
		Object[] object=(Object[])this.getIntent().getExtras().get("param");
		
		// 取出传入的数据
		List<ValueAddedServiceTransactListViewItem> list = (List<ValueAddedServiceTransactListViewItem>)object[0];

		// 为列表视图设置 监听事件
		listView.setOnItemClickListener(itemClickListener);
		// Expects the intent extra "param" to be an Object[] whose element 0 is the item list. The
		// adapter is kept in a field because the handler later calls notifyDataSetChanged on it.
		adapter = new ValueAddedServiceTransactListViewAdapter(this,list);

		listView.setAdapter(adapter);
		generalView.RefreshView(true, listView);
	}

	
	@Override
	public void init() {
		
	}
	/**
	 * Created when the activity is constructed, so it binds to that thread's looper and
	 * handleMessage runs there. Only arg1 is checked, and only the value 1 does anything.
	 */
	public Handler hand=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {
			case 1:
				adapter.notifyDataSetChanged();
				break;
			}
		};
	};
	@Override
	public void refresh(Object... param) {
		// The dialog is cancelled first so it closes whatever the result is. Any non-null param[0]
		// is shown as toast text, a null one as the loading error.
		loadingDialog.cancel();
		if(param!=null){
			
			// obtainMessage(0, 1, 0) sets what to 0, arg1 to 1 and arg2 to 0, so handleMessage
			// takes case 1 and calls notifyDataSetChanged on the handler's thread.
			hand.obtainMessage(0, 1, 0).sendToTarget();
			
			if(param[0]!=null){
				Toast.makeText(this, param[0].toString(), Toast.LENGTH_SHORT).show();
			}else{
				loadingDialog.showToast();
			}
		}else{
			loadingDialog.showToast();
		}
	}

}
