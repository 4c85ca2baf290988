/*
 * Two-column adapter for the charge and balance lines, reusing the generic white_list_item layout.
 * A row is inflated when none is recycled, its key and value views are kept in a Holder as the
 * tag, and every call rewrites both from the item at the position. The list passed in is held
 * directly, so changes to it need notifyDataSetChanged to show.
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
 * Charge and balance lines of my phone account: each row shows an item's date (the label) and its
 * department (the amount).
 */
public class MyTelChargeInfoAdapter extends BaseAdapter {

	private List<ContentItemModel> list;
	private LayoutInflater inflater;

	public MyTelChargeInfoAdapter(Context context, List<ContentItemModel> list) {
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
			// Inflated with a null parent, so the layout parameters of the XML root are not
			// applied.
			convertView = inflater.inflate(R.layout.white_list_item, null);
			holder.key = (TextView) convertView.findViewById(R.id.white_list_item_key_TextView);
			holder.value = (TextView) convertView.findViewById(R.id.white_list_item_value_TextView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		ContentItemModel item = list.get(position);
		holder.key.setText(item.getDate());
		holder.value.setText(item.getDepartment());
		return convertView;
	}

	protected class Holder {
		public TextView key;
		public TextView value;
	}

}
