/*
 * Lists the main tariffs for the value in element 0 of the intent extra "param", which is passed
 * to the URL builder. The request is queued on the pool manager with the loading dialog shown.
 * refresh cancels the dialog; given a non-null list of row maps in param[0], it sets the adapter
 * and click listener, and otherwise shows the dialog's toast. Tapping a row opens
 * MainSetmealMainProductForm with that row's map.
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
import com.cmcc.metro.view.business.adapter.MainSetmealCostListViewAdapter;
import com.cmcc.metro.view.groups.GroupManager;
import com.cmcc.metro.view.groups.MainView;

import java.util.List;
import java.util.Map;

public class MainSetmealCost extends MainView implements IActivity {

	private View main_setmeal;

	private ImageView business_main_setmeal_titlestep_ImageView;

	private ListView business_main_setmeal_cost_ListView;

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@SuppressWarnings("unchecked")
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Each row is a Map<String, String>, passed whole to the next step, where it becomes
			// the request map. The footer row has no map.
			Map<String, String> cost = (Map<String, String>) parent
					.getItemAtPosition(position);
			if (cost != null) {
				toIntent(GroupManager.BUSINESS, MainSetmealMainProductForm.class, cost);// 转到主资费表
			}
		}
	};

	@Override
	protected void initTitle(TextView title_functional_TextView,
			TextView title_TextView) {
		super.initTitle(title_functional_TextView, title_TextView);
		title_TextView.setText(R.string.business_mainsetmeal);
	}

	@Override
	protected void initCenterView(LayoutInflater mInflater,
			GeneralView generalView) {
		MobileApplication.allActivity.add(this);
		super.initCenterView(mInflater, generalView);
		Object[] objects = (Object[]) this.getIntent().getExtras().get("param");
		// Uses the same layout and list id as the brand screen, but here the step image is set as
		// well.
		main_setmeal = mInflater.inflate(R.layout.business_main_setmeal, null);
		business_main_setmeal_titlestep_ImageView = (ImageView) main_setmeal
				.findViewById(R.id.business_main_setmeal_titlestep_ImageView);
		business_main_setmeal_titlestep_ImageView
				.setImageResource(R.drawable.business_main_setmeal_title_setmeal);
		business_main_setmeal_cost_ListView = (ListView) main_setmeal
				.findViewById(R.id.business_main_setmeal_ListView);
		// The footer is added here, before initCostList calls setAdapter, because older ListView
		// versions reject addFooterView after an adapter is set. As a footer it yields a null
		// item, which the click listener skips.
		business_main_setmeal_cost_ListView.addFooterView(mInflater.inflate(R.layout.general_listview_foot, null));
		// 获取主资费列表
		Task task = new Task(TaskID.TASK_BUSINESS_MAINSETMEAL_MAINCOST, RequestURL.getBusinessMainSetmealMainCost((String)objects[0]), "-获取主资费列表-");
		MainSetmealCost.loadingDialog.show();
		MobileApplication.poolManager.addTask(task);
		generalView.RefreshView(true, main_setmeal);
	}

	private void initCostList(List<Map<String, String>> cost_list) {
		MainSetmealCostListViewAdapter cost_ListViewAdapter = new MainSetmealCostListViewAdapter(
				this, cost_list);
		business_main_setmeal_cost_ListView.setAdapter(cost_ListViewAdapter);
		// The listener is set together with the adapter, so rows only respond once a list has
		// arrived.
		business_main_setmeal_cost_ListView.setOnItemClickListener(itemClickListener);
	}

	@Override
	public void init() {
		
	}

	@SuppressWarnings("unchecked")
	@Override
	public void refresh(Object... param) {
		loadingDialog.cancel();
		if (param != null) {
			if (param[0] != null) {
				initCostList((List<Map<String, String>>) param[0]);
			} else {
				loadingDialog.showToast();
			}
		} else {
			loadingDialog.showToast();
		}
	}

}
