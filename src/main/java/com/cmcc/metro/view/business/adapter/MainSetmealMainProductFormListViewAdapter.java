package com.cmcc.metro.view.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bwzy.wap.proxy.model.flow.OpinionListModel;
import com.bwzy.wap.proxy.model.flow.OpinionTask;
import com.cmcc.metro.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Lists optional packages with a checkbox each; the chosen rows are collected in the static
 * selectData map, keyed by position as a string and holding the row's user value.
 */
public class MainSetmealMainProductFormListViewAdapter extends BaseAdapter {

	private List<OpinionTask> list;
	private LayoutInflater inflater;
	
	/**
	 * Static, so it is shared by all instances of this adapter.
	 */
	public static OpinionListModel opinionListModel;
	
	public static Map<String, String> selectData;
	
	/** Positions this adapter has shown; a row's initial state is applied only once. */
	private Set<Integer> shown = new HashSet<Integer>();
	
	/** The choice of each row the user unticked, taken back when it is ticked again. */
	private Map<String, String> unticked = new HashMap<String, String>();
	
	public MainSetmealMainProductFormListViewAdapter(Context context, List<OpinionTask> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
		// A new adapter replaces the shared map, dropping any selections made through an earlier
		// adapter.
		selectData = new HashMap<String, String>();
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
			convertView = inflater.inflate(R.layout.business_main_setmeal_optional_package_listview_item, null);
			holder.checkBox = (CheckBox)convertView.findViewById(R.id.business_main_setmeal_optional_package_listview_item_CheckBox);
			holder.title1 = ((TextView)convertView.findViewById(R.id.business_main_setmeal_optional_package_listview_item_title1_TextView));
			holder.title2 = ((TextView)convertView.findViewById(R.id.business_main_setmeal_optional_package_listview_item_title2_TextView));
			convertView.setTag(holder);
		} else {
			holder = (Holder)convertView.getTag();
		}
		// The tag carries the current position so the listener below reads the right key even
		// after the row view is reused.
		holder.checkBox.setTag("" + position);
		
		OpinionTask opinionTask = list.get(position);
		holder.title1.setText(opinionTask.getName());
		
		final String sendedDate = opinionTask.getSendedDate();
		// the last character of the sent date encodes the checkbox state
		String checkBoxStatus = sendedDate.substring(sendedDate.length() - 1);
		// Assumes each task has at least one opinion; an empty list throws here.
		holder.title2.setText(opinionTask.getOpinions().get(0).getNotice());
		final String user = opinionTask.getOpinions().get(0).getUser();
		// A view reused from a locked row is unlocked here; code 0 locks it again below.
		if (!holder.checkBox.isClickable()) {
			holder.checkBox.setClickable(true);
			holder.checkBox.setBackgroundResource(0);
		}
		// Codes 0, 1 and 3 start checked and are recorded as selected; any other code starts
		// unchecked. A row shown again shows what selectData holds for it, so the user's choice stays.
		holder.checkBox.setOnCheckedChangeListener(null);
		if (!shown.add(position)) {
			holder.checkBox.setChecked(selectData.containsKey("" + position));
		} else if ("0".equals(checkBoxStatus) || "1".equals(checkBoxStatus) || "3".equals(checkBoxStatus)) {
			holder.checkBox.setChecked(true);
			
			selectData.put("" + position, user);
		} else {
			holder.checkBox.setChecked(false);
		}
		// Code 0 is checked and locked so the user cannot clear it.
		if ("0".equals(checkBoxStatus)) {
			holder.checkBox.setClickable(false);
			holder.checkBox.setBackgroundResource(R.drawable.checkbox_selected_unclickable);
		}
		
		final Holder holder1 = holder;
		// Set after the setChecked calls, with a reused view's old listener removed above, so they
		// do not fire a listener.
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				String key = holder1.checkBox.getTag().toString();
				if (isChecked) { // 选中的时候
					// The put or remove only happens on a real change, so repeat events for the
					// same key have no extra effect.
					if (!selectData.containsKey(key)) { 
						MainSetmealMainProductFormListViewAdapter.selectData.put(key, unticked.containsKey(key) ? unticked.get(key) : user);
					}
				} else { // 不选中的时候
					if (selectData.containsKey(key)){ 
						unticked.put(key, MainSetmealMainProductFormListViewAdapter.selectData.remove(key));
					}
				}
			}
		});
		
		return convertView;
	}
	
	protected class Holder {
		public CheckBox checkBox;
		public TextView title1, title2;
	}

}
