/*
 * Shows each package's remaining allowance as a title, the remaining amount, its unit and a
 * progress bar of amount used against total. The views found in a row are cached in a Holder
 * stored as the row's tag, so reused rows skip the findViewById lookups. Each map must carry
 * "notice" (used) and "department" (total) as numeric strings, plus "date", "unit" and a "bg"
 * background resource id.
 */
package com.cmcc.metro.view.mymobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cmcc.metro.R;

import java.util.List;
import java.util.Map;

public class MySetmealSurplusAdapter extends BaseAdapter{

	protected List<Map<String, Object>> data;// 含资源的集合
	private LayoutInflater inflater;
	
	public MySetmealSurplusAdapter(Context context,List<Map<String, Object>> data){
		this.data = data;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder=null;
		if (convertView==null) {
			holder=new Holder();
			convertView = inflater.inflate(R.layout.mymobile_mysetmeal_surplus_list_item, null);
			holder.title=(TextView) convertView.findViewById(R.id.mymobile_mysetmeal_surplus_list_item_title_TextView);
			holder.value=(TextView) convertView.findViewById(R.id.mymobile_mysetmeal_surplus_list_item_value_TextView);
			holder.unit=(TextView) convertView.findViewById(R.id.mymobile_mysetmeal_surplus_list_item_unit_TextView);
			holder.bar=(ProgressBar) convertView.findViewById(R.id.mymobile_mysetmeal_surplus_list_item_ProgressBar);
			convertView.setTag(holder);
		}else{
			holder=(Holder) convertView.getTag();
		}
		

		// Remaining is total minus used: notice "30" and department "100" give value 70, a bar max
		// of 100 and progress 30. If notice fails to parse, all three stay 0. If only department
		// fails, used keeps its number while total and value stay 0.
		int used=0,total=0,value=0;
		try {
			used=Integer.valueOf((String)data.get(position).get("notice"));
			total=Integer.valueOf((String)data.get(position).get("department"));
			value=total-used;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		holder.title.setText((String)data.get(position).get("date"));
		holder.value.setText(value+"");
		holder.unit.setText((String)data.get(position).get("unit"));
		holder.bar.setMax(total);
		holder.bar.setProgress(used);
		
		// bg must hold a non-null Integer resource id; a null value fails on unboxing.
		convertView.setBackgroundResource((Integer) data.get(position).get("bg"));
		return convertView;
	}
	
	protected class Holder{
		public ProgressBar bar;
		public TextView title;
		public TextView value;
		public TextView unit;
	}

}
