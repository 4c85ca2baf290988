/*
 * Binds a list of string maps to rows that show a trial service's title and a time label, each
 * with an unsubscribe button. The list passes in rows to reuse. Each bind sets a new listener on
 * the button, so a reused row acts on the map it shows now. A click builds a request URL from the
 * row's "user" value and hands it to ExitDialog with TAG_EXIT_TY.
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

public class MyExperiencedValueAddedServiceListAdapter extends BaseAdapter{
	private Context context;
	private List<Map<String, String>> list;
	private LayoutInflater inflater;
	
	/**
	 * context must be an Activity, because the button handler casts it to one. The list is kept by
	 * reference, not copied.
	 */
	public MyExperiencedValueAddedServiceListAdapter(Context context,List<Map<String, String>> list){
		this.context = context;
		this.list = list;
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
			view = inflater.inflate(R.layout.mymobile_myexperienced_value_added_service_list_item, null);
		}else{
			view=convertView;
		}
		
		final Map<String, String> map = list.get(position);
		
		TextView mymobile_myexperienced_value_added_service_list_item_key = (TextView) view.findViewById(R.id.mymobile_myexperienced_value_added_service_list_item_key);
		mymobile_myexperienced_value_added_service_list_item_key.setText(map.get("title"));
		
		TextView endTime = (TextView) view.findViewById(R.id.mymobile_myexperienced_value_added_service_list_item_transact_time_TextView);
		endTime.setText("体验结束时间："+map.get("startTime"));
		
		Button exit_btn = (Button) view.findViewById(R.id.mymobile_myexperienced_value_added_service_list_item_unsubscribe_Button);
		
		exit_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = RequestURL.getMobileExit_TY_ZZYW(map.get("user"));
				// The dialog is built on the parent of the hosting activity, so this adapter needs
				// an activity embedded inside another one for getParent() to give the dialog an
				// owner.
				ExitDialog.Exit(((Activity)context).getParent(),url,ExitDialog.TAG_EXIT_TY);
			}
		});
		
		
		return view;
	}

}
