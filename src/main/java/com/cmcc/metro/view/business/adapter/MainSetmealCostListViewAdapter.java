/*
 * Adapter of the tariff list for the main product picked earlier. It holds the caller's list
 * itself rather than a copy, so changes to that list appear after notifyDataSetChanged. getView
 * inflates a row only when none is recycled, caches its three views in a Holder kept as the row's
 * tag, and then fills the logo and both texts on every call, so a recycled row never keeps the
 * previous item's values. The logo comes from the static MainSetmealBrand.brand, shared with the
 * brand screen, so every row shows the same brand, and that field must be set before the list is
 * drawn.
 */
package com.cmcc.metro.view.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.metro.R;
import com.cmcc.metro.domain.business.BusinessData;
import com.cmcc.metro.view.business.MainSetmealBrand;

import java.util.List;
import java.util.Map;

/**
 * Tariffs of the chosen main product; each map holds "entryid", "date" and "text", and the row
 * shows "date" as its title and "text" under it, beside the chosen brand's logo.
 */
public class MainSetmealCostListViewAdapter extends BaseAdapter {

	private List<Map<String, String>> list;
	private LayoutInflater inflater;

	public MainSetmealCostListViewAdapter(Context context, List<Map<String, String>> list) {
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
		// Row id is the position; no stable id is taken from the map.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.business_main_setmeal_cost_listview_item, null);
			holder.logo = (ImageView) convertView
					.findViewById(R.id.business_main_setmeal_cost_list_item_logo_ImageView);
			holder.title = (TextView) convertView
					.findViewById(R.id.business_main_setmeal_cost_list_item_title_TextView);
			holder.title1 = (TextView) convertView
					.findViewById(R.id.business_main_setmeal_cost_list_item_title1_TextView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		int brand = MainSetmealBrand.brand;
		// The modulo keeps the brand number inside each array, e.g. brand 5 with four colours
		// picks index 1; colour and icon use the same brand.
		holder.logo.setBackgroundResource(BusinessData.brandBgcolors[brand % BusinessData.brandBgcolors.length]);
		holder.logo.setImageResource(BusinessData.brandIcons[brand % BusinessData.brandIcons.length]);
		Map<String, String> map = list.get(position);
		holder.title.setText(map.get("date"));
		holder.title1.setText(map.get("text"));
		return convertView;
	}

	/**
	 * Views of one row, found once when the row is inflated.
	 */
	protected class Holder {
		public ImageView logo;
		public TextView title, title1;
	}

}
