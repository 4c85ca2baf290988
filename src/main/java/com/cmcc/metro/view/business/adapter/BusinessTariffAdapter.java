package com.cmcc.metro.view.business.adapter;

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
 * Tariffs found by the business search; keeps the caller's list, so pages appended to it show after
 * notifyDataSetChanged. Each row shows the item's user field, its display name.
 */
public class BusinessTariffAdapter extends BaseAdapter {

	private List<ContentItemModel> list;
	private LayoutInflater inflater;

	public BusinessTariffAdapter(Context context, List<ContentItemModel> list) {
		// The reference is kept, so getCount and getView always read the caller's current
		// contents.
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
		// Ids are positions, so they move with an item when others are inserted before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its old text until the setText below, so every bind must set it.
		if (convertView == null) {
			// With a null parent the layout's root parameters are not applied; the list gives the
			// row its own.
			convertView = inflater.inflate(R.layout.business_search_tariff_item, null);
		}
		TextView text = (TextView) convertView.findViewById(R.id.business_search_item_text);
		text.setText(list.get(position).getUser());
		return convertView;
	}

}
