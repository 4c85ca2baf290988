/*
 * Shows brand entries in a list, one row per entry, after the constructor drops the first entry.
 * getView reuses row views through a Holder kept in the view's tag. It picks the logo colour, icon
 * and subtitle by cycling through fixed arrays by row position, so more rows than array entries
 * wrap around.
 */
package com.cmcc.metro.view.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bwzy.wap.proxy.model.content.CategoryItemModel;
import com.cmcc.metro.R;
import com.cmcc.metro.domain.business.BusinessData;

import java.util.List;

public class MainSetmealBrandListViewAdapter extends BaseAdapter {

	private List<CategoryItemModel> list;
	private Context context;
	private LayoutInflater inflater;

	/**
	 * Subtitle string ids, picked by position % 3: row 3 gets the first subtitle again.
	 */
	private int[] title2 = { R.string.business_mainsetmeal_brand_gotone,
			R.string.business_mainsetmeal_brand_mzone,
			R.string.business_mainsetmeal_brand_esayown };

	public MainSetmealBrandListViewAdapter(Context context,
			List<CategoryItemModel> list) {
		this.context = context;
		// Removes the first entry from the caller's own list, so the caller's list also shrinks;
		// an empty list throws IndexOutOfBoundsException here.
		list.remove(0);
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
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(
					R.layout.business_main_setmeal_brand_listview_item, null);
			holder.logo = (ImageView) convertView
					.findViewById(R.id.business_main_setmeal_brand_listview_item_logo_ImageView);
			holder.title1 = (TextView) convertView
					.findViewById(R.id.business_main_setmeal_brand_listview_item_title1_TextView);
			holder.title2 = (TextView) convertView
					.findViewById(R.id.business_main_setmeal_brand_listview_item_title2_TextView);
			// Store the holder so a recycled view skips the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// With a palette of n colours, row n wraps back to colour 0; the same index also sets
		// title1's text colour below.
		holder.logo.setBackgroundResource(BusinessData.brandBgcolors[position
				% BusinessData.brandBgcolors.length]);
		holder.logo.setImageResource(BusinessData.brandIcons[position
				% BusinessData.brandIcons.length]);
		holder.title1.setText(list.get(position).getDate());
		holder.title1.setTextColor(context.getResources().getColor(
				BusinessData.brandBgcolors[position
						% BusinessData.brandBgcolors.length]));
		holder.title2.setText(context.getResources().getString(
				title2[position % title2.length]));

		return convertView;
	}

	protected class Holder {
		public ImageView logo;
		public TextView title1, title2;
	}

}
