/*
 * Extends SimpleAdapter so each set-meal row shows a title, an optional info line and an optional
 * validity block built from begin and end times. SimpleAdapter's own from/to binding runs only
 * when a new row is created. Reused rows get only the fields set explicitly in getView.
 */
package com.cmcc.metro.view.mymobile.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.cmcc.metro.R;

import java.util.List;
import java.util.Map;

public class MyMainSetMealAdapter extends SimpleAdapter{

	private List<? extends Map<String, ?>> list;
	
	public MyMainSetMealAdapter(Context context,
			List<? extends Map<String, ?>> data, int resource, String[] from,
			int[] to) {
		super(context, data, resource, from, to);
		// The same list is kept so getView can read the raw map for a position.
		list = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView!=null) {
			view = convertView;
		}else{
			view = super.getView(position, convertView, parent);
		}
		
		// Unchecked cast: the values under title, info, begintime and endtime must be Strings, or
		// reading them fails with a ClassCastException.
		Map<String, String> map=(Map<String, String>) list.get(position);
		TextView mymobile_mymain_setmeal_list_item_listitem_title_TextView = (TextView) view.findViewById(R.id.mymobile_mymain_setmeal_list_item_listitem_title_TextView);
		TextView mymobile_mymain_setmeal_list_item_listitem_info_TextView = (TextView) view.findViewById(R.id.mymobile_mymain_setmeal_list_item_listitem_info_TextView);
		mymobile_mymain_setmeal_list_item_listitem_title_TextView.setText(map.get("title"));
		// When info is empty the view is hidden, so a recycled row does not keep its last item's.
		if (map.get("info")!=null && !"".equals(map.get("info"))) {
			mymobile_mymain_setmeal_list_item_listitem_info_TextView.setText(map.get("info"));		
			mymobile_mymain_setmeal_list_item_listitem_info_TextView.setVisibility(View.VISIBLE);
		}else{
			mymobile_mymain_setmeal_list_item_listitem_info_TextView.setVisibility(View.GONE);
		}
		
		
		TextView mymobile_mymain_setmeal_list_item_listitem_time_TextView = (TextView) view.findViewById(R.id.mymobile_mymain_setmeal_list_item_listitem_time_TextView);
		// The time view appears only when begintime is set; an endtime on its own is ignored. With
		// begintime A and endtime B, the HTML gives two grey lines, each indented by four
		// non-breaking spaces: the effective-time label with A, then the expiry label with B.
		// Html.fromHtml turns the br and font tags into a line break and text colour.
		if (map.get("begintime")!=null && !"".equals(map.get("begintime"))) {
			mymobile_mymain_setmeal_list_item_listitem_time_TextView.setVisibility(View.VISIBLE);
			String time="&nbsp;&nbsp;&nbsp;&nbsp;<font color=\"#7F8A92\">"+"生效时间："+map.get("begintime")+"</font>";
			if (map.get("endtime")!=null && !"".equals(map.get("endtime"))) {
				time=time
				+"<br/>&nbsp;&nbsp;&nbsp;&nbsp;<font color=\"#7F8A92\">"+"失效时间："+map.get("endtime")+"</font>";
			}
			mymobile_mymain_setmeal_list_item_listitem_time_TextView.setText(Html.fromHtml(time));
		}else{
			mymobile_mymain_setmeal_list_item_listitem_time_TextView.setVisibility(View.GONE);
		}
		
		return view;
	}
	
	

}
