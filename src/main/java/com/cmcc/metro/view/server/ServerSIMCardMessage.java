/*
 * Lists SIM card details as key-value rows. initCenterView shows an empty general list and queues
 * a TASK_SERVICE_SIM query behind the loading dialog. refresh closes the dialog. When a result
 * arrives it is bound to the list through myAdaterData; otherwise the dialog's error toast is
 * shown.
 */
package com.cmcc.metro.view.server;

import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.android.threadpool.IActivity;
import com.android.threadpool.Task;
import com.cmcc.metro.MobileApplication;
import com.cmcc.metro.R;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.service.TaskID;
import com.cmcc.metro.view.groups.MainView;

import java.util.List;
import java.util.Map;

public class ServerSIMCardMessage extends MainView implements IActivity
{
	private ListView listView = null;
	
	@Override
	protected void initTitle(TextView title_top_iv, TextView title_top_tv)
	{
		super.initTitle(title_top_iv, title_top_tv);
		title_top_tv.setText("SIM卡信息");
	}
	
	@Override
	protected void initCenterView(LayoutInflater inflater, GeneralView generalView)
	{
		super.initCenterView(inflater, generalView);
		MobileApplication.allActivity.add(this);
		// The list is kept in a field because the adapter is attached only later, when refresh
		// runs.
		listView = generalView.getGeneralListView();
		generalView.RefreshView(true, listView);
		Task task = new Task(TaskID.TASK_SERVICE_SIM, RequestURL.getSIM(), "SIM卡信息查询");
		loadingDialog.show();
		MobileApplication.poolManager.addTask(task);
	}
	
	private void myAdaterData(List<Map<String, String>> list)
	{
		// Each map must hold "key" and "value" entries, shown in the two text views of
		// white_list_item with one row per map in list order. SimpleAdapter shows empty text for a
		// missing entry.
		listView.setAdapter(new SimpleAdapter(context, list, R.layout.white_list_item, new String[] { "key", "value" }, new int[] { R.id.white_list_item_key_TextView, R.id.white_list_item_value_TextView }));
	}

	@Override
	public void init()
	{
	}

	@Override
	public void refresh(Object... paramers)
	{
		loadingDialog.cancel();
		// The && stops evaluation early, so paramers[0] is read only when the array itself is
		// non-null.
		if (paramers != null && paramers[0] != null)
		{
				// The payload is assumed to be a list of maps; a null element means the query
				// failed and only the error toast is shown.
				@SuppressWarnings("unchecked")
				List<Map<String, String>> list = (List<Map<String, String>>) paramers[0];
					
				myAdaterData(list);
		}
		else
		{
			loadingDialog.showToast();
		}
	}
}
