/*
 * Lists services the user has subscribed to, showing the title, the department value, and start
 * and end time labels, with an unsubscribe button on each row. Rows come from maps keyed title,
 * department, startTime, endTime and user, the shape that getMobileZengZhiYeWu builds. Rows passed
 * in for reuse are used again, and each bind sets a new click listener tied to the current row's
 * map. A click turns the row's user value into a request URL and opens ExitDialog with
 * TAG_EXIT_BL.
 */
package com.cmcc.metro.view.mymobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.cmcc.metro.R;
import com.cmcc.metro.dao.RequestURL;
import com.cmcc.metro.view.mymobile.beenservice.ExitDialog;

import java.util.List;
import java.util.Map;

public class MyTransactedValueAddedServiceListAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	private List<Map<String, String>> list;
	
	/**
	 * context must be an Activity, because the click handler casts it to one.
	 */
	public MyTransactedValueAddedServiceListAdapter(Context context,List<Map<String, String>> list) {
		this.context=context;
		this.list=list;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Object getItem(int position) {
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if(convertView==null){
			// Inflating with a null parent drops the layout parameters declared on the item
			// layout's root.
			view = inflater.inflate(R.layout.mymobile_mytransacted_value_added_service_list_item, null);
		}else{
			view=convertView;
		}
		
		final Map<String, String> map = list.get(position);
		
		TextView mymobile_mytransacted_value_added_service_list_item_key = (TextView) view.findViewById(R.id.mymobile_mytransacted_value_added_service_list_item_key);
		mymobile_mytransacted_value_added_service_list_item_key.setText(map.get("title"));

		TextView mymobile_mytransacted_value_added_service_list_item_value = (TextView) view.findViewById(R.id.mymobile_mytransacted_value_added_service_list_item_value);
		mymobile_mytransacted_value_added_service_list_item_value.setText(map.get("department"));
		
		
		TextView startTime = (TextView) view.findViewById(R.id.mymobile_mytransacted_value_added_service_list_item_transact_time_TextView);
		startTime.setText("开始时间:"+map.get("startTime"));
		
		TextView endTime = (TextView) view.findViewById(R.id.mymobile_mytransacted_value_added_service_list_item_transact_endtime_TextView);
		endTime.setText("结束时间:"+map.get("endTime"));
		
		Button exitBtn = (Button) view.findViewById(R.id.mymobile_mytransacted_value_added_service_list_item_unsubscribe_Button);
		
		exitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = RequestURL.getMobileExit_ZZYW(map.get("user"));
				// The dialog opens on the hosting activity's parent, so the list must sit in an
				// activity embedded inside another. The BL tag makes ExitDialog pick the matching
				// exit task id.
				ExitDialog.Exit(((Activity)context).getParent(),url,ExitDialog.TAG_EXIT_BL);
			}
		});
		
		return view;
	}

}
