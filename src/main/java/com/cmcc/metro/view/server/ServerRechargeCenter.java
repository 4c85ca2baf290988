/*
 * Shows the recharge centre menu, a general list filled from ServerData.getServerRechargeData. A
 * tap opens a screen in the SERVER group chosen by row position: row 0 opens
 * ServerRechargeMobilePay and row 1 opens ServerRecharge.
 */
package com.cmcc.metro.view.server;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cmcc.metro.R;
import com.cmcc.metro.adapter.GeneralListViewAdapter;
import com.cmcc.metro.domain.server.ServerData;
import com.cmcc.metro.view.groups.GroupManager;
import com.cmcc.metro.view.groups.MainView;

/**
 * 充值中心
 */
public class ServerRechargeCenter extends MainView {

	/**
	 * The switch relies on the order of the entries in getServerRechargeData; inserting an entry
	 * ahead of these two shifts every mapping.
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Class<?> value = null;
			switch (position) {
			case 0:
				value = ServerRechargeMobilePay.class;
				break;
				
			case 1:
				value = ServerRecharge.class;
				break;
			}
			toIntent(GroupManager.SERVER, value);
		}
	};
	
	@Override
	protected void initTitle(TextView title_top_iv, TextView title_top_tv) {
		super.initTitle(title_top_iv, title_top_tv);
		title_top_tv.setText(R.string.server_recharge_title);
	}
	
	@Override
	protected void initCenterView(LayoutInflater inflater, GeneralView generalView) {
		super.initCenterView(inflater, generalView);
		GeneralListViewAdapter adapter = new GeneralListViewAdapter(this, ServerData.getServerRechargeData());
		// The adapter and the click listener are bound to one list, which is the only centre
		// content on this screen.
		View  view_general = generalView.getGeneralListView(adapter, onItemClickListener);
		generalView.RefreshView(true, view_general);	
	}
}
