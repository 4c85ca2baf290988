/*
 * Grid adapter for the month cells of the points screen, one map per cell. The context is kept
 * only to read the month suffix string. getView inflates a cell when none is recycled and caches
 * its background, last-year mark and month views in a Holder tag; each call then sets the colour,
 * month text and mark visibility from the map, so reused cells are fully refreshed.
 */
package com.cmcc.metro.view.mymobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.metro.R;
import com.cmcc.metro.domain.MyMobileData;

import java.util.List;
import java.util.Map;

/**
 * The six month cells of my points. Each map holds "bg" (cell index, picks the colour), "year",
 * "month" ("MM") and "isLastYear" ("Y" shows the last-year mark).
 */
public class MyPointMonthGridViewAdapter extends BaseAdapter {

	private Context context;
	private List<Map<String, String>> list;
	private LayoutInflater inflater;

	public MyPointMonthGridViewAdapter(Context context, List<Map<String, String>> list) {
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
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.mymobile_mypoint_month_list_item, null);
			holder.bg = (ImageView) convertView.findViewById(R.id.mymobile_mypoint_month_list_item_bg_ImageView);
			holder.lastyear = (TextView) convertView.findViewById(R.id.mymobile_mypoint_month_list_item_lastyear_TextView);
			holder.month = (TextView) convertView.findViewById(R.id.mymobile_mypoint_month_list_item_month_TextView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		Map<String, String> map = list.get(position);
		// "bg" must be an integer string, or parseInt throws; the modulo wraps it, e.g. cell 7
		// with six colours uses index 1.
		holder.bg.setBackgroundResource(MyMobileData.bg_colors[Integer.parseInt(map.get("bg")) % MyMobileData.bg_colors.length]);
		// "03" is shown as "3月".
		holder.month.setText(Integer.parseInt(map.get("month"))
				+ context.getString(R.string.mymobile_mypoint_month_list_item_month));
		// INVISIBLE keeps the mark's space, so cells with and without the mark keep the same
		// layout.
		holder.lastyear.setVisibility("Y".equals(map.get("isLastYear")) ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	protected class Holder {
		public ImageView bg;
		public TextView lastyear;
		public TextView month;
	}

}
