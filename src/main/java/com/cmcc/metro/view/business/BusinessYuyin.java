/*
 * Lists voice services handed in by the previous screen and orders one after a confirm dialog. The
 * list comes from the intent extras and is shown through a shared adapter. A tap asks for
 * confirmation, and the positive button queues an ordering task keyed by the item's id. The thread
 * pool's reply arrives in refresh and is shown as a toast. A Handler lets other code ask for the
 * list to be redrawn.
 */
package com.cmcc.metro.view.business;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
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

public class BusinessYuyin extends MainView implements IActivity {
	private List<ValueAddedServiceTransactListViewItem> list;
	private ListView listView;
	private ValueAddedServiceTransactListViewAdapter adapter;

	@Override
	protected void initTitle(TextView titlecontent, TextView titleText) {
		super.initTitle(titlecontent, titleText);
		titleText.setText("语音类");
	}

	@Override
	protected void initCenterView(LayoutInflater inflater,
			GeneralView generalView) {
		MobileApplication.allActivity.add(this);
		super.initCenterView(inflater, generalView);
		Bundle extras = getIntent().getExtras();
		// The "param" extra must be an Object[] whose first element is the list of items.
		Object[] objs = (Object[]) extras.get("param");
		list = (List<ValueAddedServiceTransactListViewItem>) objs[0];
		listView = generalView.getGeneralListView();
		// The adapter wraps this list, so redraws through hand show changes made to it.
		adapter = new ValueAddedServiceTransactListViewAdapter(this, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		generalView.RefreshView(true, listView);
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The footer row below the list is no service.
			if (position >= adapter.getCount()) {
				return;
			}
			ValueAddedServiceTransactListViewItem item = (ValueAddedServiceTransactListViewItem) adapter
					.getItem(position);
			// Final so the dialog's positive listener can capture it; only this id goes into the
			// request.
			final String prcid = item.getId();
			String title = item.getTitle1();
			// The dialog uses the parent activity as its context.
			AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
			builder.setMessage("您确定订购“" + title + "”吗？").setTitle("友情提示")
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();

						}
					}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// The reply comes back through refresh, which also closes the loading
							// dialog shown here.
							Task task = new Task(TaskID.TASK_BUSINESS_ZZYW_BL_YUYIN, RequestURL.getBusinessZZYW_BL_CHILD(prcid), "-短彩信增值业务办理-");
							loadingDialog.show();
							MobileApplication.poolManager.addTask(task);
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
		}
	};

	@Override
	public void init() {

	}

	@Override
	public void refresh(Object... param) {
		loadingDialog.cancel();
		if(param != null){
			if(param[0] != null){
				// A non-null param[0] is shown as the result message through its toString.
				Toast.makeText(this, param[0].toString(), Toast.LENGTH_SHORT).show();
			} else {
				// A null param array or a null first element both fall back to the loading
				// dialog's own toast.
				loadingDialog.showToast();
			}
		} else {
			loadingDialog.showToast();
		}

	}
	/**
	 * Bound to the thread that creates the activity. Only arg1 == 1 redraws the list, and other
	 * messages are ignored.
	 */
	public Handler hand = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.arg1 == 1) {
				adapter.notifyDataSetChanged();
			}
		};
	};
}
