/*
 * Lets the user pick a service hall in two taps and hands the choice back to the activity that
 * started it. It first requests a top-level region list, and a tap requests the entries under that
 * region. A second tap on a row that has a city returns that city and hall name. Requests go as
 * Task objects to the shared pool manager, and refresh takes the results, swaps the list and
 * rebuilds the adapter. The step counter decides whether a tap loads more data or finishes.
 */
package com.cmcc.metro.view.server.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.android.threadpool.IActivity;
import com.android.threadpool.Task;
import com.cmcc.metro.MobileApplication;
import com.cmcc.metro.R;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.service.TaskID;
import com.cmcc.metro.utils.view.LoadingDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerSearch extends Activity implements IActivity {

	private ListView service_netpoint_ListView;
	private SimpleAdapter adapter;
	private TextView edit_search;
	private List<Map<String, String>> list;

	public static final String TAG_DIQU = "1";
	public static final String TAG_DIQU_XX = "2";
	/**
	 * Tap depth: it is 0 at the region list and 1 after one region was tapped. Every tap raises
	 * it, and a refresh with no params lowers it.
	 */
	public int step = 0;
	private String city = "";
	private String regron = "";
	private LoadingDialog loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loading = new LoadingDialog(this);
		MobileApplication.allActivity.add(this);
		setContentView(R.layout.server_netpoint_search);
		edit_search = (TextView) findViewById(R.id.edit_search);
		service_netpoint_ListView = (ListView) findViewById(R.id.service_netpoint_ListView);
		// The same third entry of RequestURL.getKefuURL is requested under the same task id here
		// and in refreshData.
		String link = RequestURL.getKefuURL()[2];
		Task task = new Task(TaskID.TASK_USER_SERVICE_DIQU, link,
				"获取地势区域列表");
		loading.show();
		MobileApplication.poolManager.addTask(task);
	}

	public void refreshData(View v) {
		// Back to the top level: the next tap loads a region again.
		step = 0;
		String link = RequestURL.getKefuURL()[2];
		Task task = new Task(TaskID.TASK_USER_SERVICE_DIQU, link,
				"刷新地势区域列表");
		loading.show();
		MobileApplication.poolManager.addTask(task);
	}

	/**
	 * Builds a new adapter over the current list and installs a new tap handler each time, so list
	 * must be set first. Only the title key is shown.
	 */
	public void initListView() {
		adapter = new SimpleAdapter(this, list,
				R.layout.server_netpoint_list_item,
				new String[] { "title" },
				new int[] { R.id.service_netpoint_list_item_title_TextView });

		service_netpoint_ListView.setAdapter(adapter);

		service_netpoint_ListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						Map<String, String> map = (Map<String, String>) arg0
								.getItemAtPosition(position);
						regron = map.get("title");
						city = map.get("title2");
						// Each row must hold link and istown keys, or toString throws.
						String link = map.get("link").toString();
						String istown = map.get("istown").toString();
						// At depth 0 the tap asks for the next level with a map of the row's
						// title, link, istown and parent activity.
						if (step < 1) {
							Map<String, Object> map1 = new HashMap<String, Object>();
							map1.put("title", regron);
							map1.put("link", link);
							map1.put("istown", istown);
							map1.put("context", getParent());
							edit_search.setText(regron);
							System.out.println(step);
							System.out.println(regron + "------" + city);
							Task task = new Task(TaskID.TASK_USER_SERVICE_DIQU, map1,
									"获取县市");
							MobileApplication.poolManager.addTask(task);
							loading.show();
							adapter.notifyDataSetChanged();
						}

						// At depth 1, only a row with a non-empty title2 finishes; its rewritten
						// name and the title with a fixed suffix go back under RESULT_HALL.
						if (step == 1 && city != null && !city.equals("")) {
							city = city.replace("地区", "市");
							Intent intent = new Intent();
							intent.putExtra("city", city);
							intent.putExtra("regron", regron + "移动营业厅");
							setResult(ServerMap.RESULT_HALL, intent);
							finish();
						}

						// Raised after both checks, so a depth-0 tap never finishes on that same
						// tap.
						step = step + 1;
					}
				});
	}

	@Override
	public void init() {
	}

	@Override
	public void refresh(Object... param) {
		loading.cancel();
		if (param != null) {
			if (param[0].toString().equals(TAG_DIQU)) {
				if (param[1] != null) {
					if (!param[1].equals("")) {
						list = (List<Map<String, String>>) param[1];
						initListView();
					}
				} else {
					loading.showToast();
				}
			} else if (param[0].toString().equals(TAG_DIQU_XX) && param[1] != null) {
				// A region with a single hall: its details, rows that lead nowhere.
				list = (List<Map<String, String>>) param[1];
				initListView();
				// This must follow initListView, which has just installed a new listener.
				service_netpoint_ListView.setOnItemClickListener(null);
			}
		} else {
			// With no params the depth goes back one level, never below zero.
			if (step > 0) {
				step = step - 1;
			}
		}
	}

}
