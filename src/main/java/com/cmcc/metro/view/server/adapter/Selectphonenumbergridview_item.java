package com.cmcc.metro.view.server.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmcc.metro.R;
import com.cmcc.metro.domain.server.SetmealNumberData;

import java.util.List;

/**
 * One-row selector grid of the choose-a-number screens (city, prefix, deposit, pattern; brand and
 * product when opening the line): each cell shows the item's text, and the item marked isclick is
 * highlighted.
 */
public class Selectphonenumbergridview_item extends BaseAdapter {
	/**
	 * The list is held, not copied. getView reads isclick on every redraw, so a pick set on these
	 * items shows after notifyDataSetChanged.
	 */
	private List<SetmealNumberData> list;
	private LayoutInflater inflater;

	public Selectphonenumbergridview_item(Context context, List<SetmealNumberData> list) {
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
		// A recycled cell is reused as it is. Text and background are both set on every call, so
		// no earlier pick stays on it.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.server_advance_selectphonenumber_gridview_item, null);
		}
		TextView text = (TextView) convertView.findViewById(R.id.Selectphonenumbergridview_item_text);
		SetmealNumberData data = list.get(position);
		text.setText(data.getText());
		// The selected cell takes the confirm colour; the others are redrawn white after a new pick.
		text.setBackgroundResource(data.isIsclick() ? R.color.confirm_button_normal : R.color.white);
		return convertView;
	}
}
