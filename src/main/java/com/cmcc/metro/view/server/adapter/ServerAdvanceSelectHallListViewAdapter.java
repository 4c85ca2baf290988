/*
 * Binds HomeDataModel items to list rows that show the title. Each row's icon is visible only when
 * the item's id is 1. A Holder kept in the row's tag caches the child views, so recycled rows skip
 * findViewById. Null items are bound as hidden rows.
 */
package com.cmcc.metro.view.server.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.metro.R;
import com.cmcc.metro.domain.HomeDataModel;

import java.util.List;

public class ServerAdvanceSelectHallListViewAdapter extends BaseAdapter{
	private List<HomeDataModel> dataModels;
	private LayoutInflater inflater;
	
	public ServerAdvanceSelectHallListViewAdapter(Context context,List<HomeDataModel> dataModels){
		this.dataModels = dataModels;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return dataModels.size();
	}

	@Override
	public Object getItem(int position) {
		return dataModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A Holder is created only with a freshly inflated row and stored as its tag. Recycled
		// rows fetch it back from the tag.
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.server_advance_select_hall_item, null);
			holder.context = (TextView) convertView.findViewById(R.id.server_advance_select_hall_item_TextView);
			holder.icon = (ImageView) convertView.findViewById(R.id.server_advance_select_hall_item_ImageView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		HomeDataModel data = dataModels.get(position);
		// A null item is bound as a hidden row; a recycled row may have been hidden before, so
		// visibility is set again on every bind.
		if(data == null){
			convertView.setVisibility(View.GONE);
			return convertView;
		}
		convertView.setVisibility(View.VISIBLE);

		// Visibility is set in both branches because a recycled row keeps the icon state from its
		// earlier item.
		if(data == null || data.getId() != 1){
			holder.icon.setVisibility(View.GONE);
		}else{
			holder.icon.setVisibility(View.VISIBLE);
		}
		holder.context.setText(data.getTitle());
		// The content is not displayed. It is kept as the text view's tag for whoever reads that
		// tag.
		holder.context.setTag(data.getContent());

		return convertView;
	}
	
	/**
	 * Caches the row's text view and icon so they are looked up once per inflated row.
	 */
	private class Holder {
		public TextView context;
		public ImageView icon;
	}

}
