/*
 * List adapter for value-added services that keeps the caller's list and builds each row from one
 * text view. getView inflates the row only when the list view has none to recycle, then looks up
 * the text view again on every call and sets it to the current item's title1.
 */
package com.cmcc.metro.view.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmcc.metro.R;
import com.cmcc.metro.domain.business.ValueAddedServiceTransactListViewItem;

import java.util.List;

/**
 * Value-added services to order or try; each row shows the item's title1 (its name).
 */
public class ValueAddedServiceTransactListViewAdapter extends BaseAdapter {

	private List<ValueAddedServiceTransactListViewItem> list;
	private LayoutInflater inflater;

	public ValueAddedServiceTransactListViewAdapter(Context context,
			List<ValueAddedServiceTransactListViewItem> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.business_value_added_service_transact_list_item, null);
		}
		// The lookup is repeated on every call because no holder is stored in the tag.
		TextView title = (TextView) convertView
				.findViewById(R.id.service_part_of_place_pulldown_listitem_TextView);
		title.setText(list.get(position).getTitle1());
		return convertView;
	}

}
