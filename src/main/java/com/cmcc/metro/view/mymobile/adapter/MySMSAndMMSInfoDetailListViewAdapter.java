/*
 * Adapter for the SMS and MMS detail list, drawing one record per row from the list the screen
 * keeps and extends. A row is inflated only when none is recycled, and its four text views are
 * found once and kept in a Holder stored as the tag. Each call then writes all four fields from
 * the item at the position, so a recycled row is fully overwritten.
 */
package com.cmcc.metro.view.mymobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bwzy.wap.proxy.model.content.ContentItemModel;
import com.cmcc.metro.R;

import java.util.List;

/**
 * One SMS/MMS record per row: other number (title), time (date), type (department) and fee (user).
 * Keeps the screen's list, to which later pages are appended.
 */
public class MySMSAndMMSInfoDetailListViewAdapter extends BaseAdapter {

	private List<ContentItemModel> list;
	private LayoutInflater inflater;

	public MySMSAndMMSInfoDetailListViewAdapter(Context context, List<ContentItemModel> list) {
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
		// Position is the id; appending pages keeps the ids of rows already shown.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.mymobile_mysmsandmmsinfo_detail_item, null);
			holder.tel = (TextView) convertView.findViewById(R.id.mymobile_mysmsandmmsinfo_detail_item_tel_TextView);
			holder.begintime = (TextView) convertView.findViewById(R.id.mymobile_mysmsandmmsinfo_detail_item_begintime_TextView);
			holder.type = (TextView) convertView.findViewById(R.id.mymobile_mysmsandmmsinfo_detail_item_type_TextView);
			holder.fee = (TextView) convertView.findViewById(R.id.mymobile_mysmsandmmsinfo_detail_item_fee_TextView);
			// The holder must be tagged here, since the else branch casts the tag back to Holder.
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		ContentItemModel item = list.get(position);
		holder.tel.setText(item.getTitle());
		holder.begintime.setText(item.getDate());
		holder.type.setText(item.getDepartment());
		holder.fee.setText(item.getUser());
		return convertView;
	}

	protected class Holder {
		public TextView tel, begintime, type, fee;
	}

}
