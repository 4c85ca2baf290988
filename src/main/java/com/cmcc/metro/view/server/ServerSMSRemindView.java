/*
 * Builds the message-reminder screen from an inflated header layout and a general list filled from
 * ServerSMSRemindData. Both views go to the general view in one call.
 */
package com.cmcc.metro.view.server;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cmcc.metro.R;
import com.cmcc.metro.adapter.GeneralListViewAdapter;
import com.cmcc.metro.domain.server.ServerSMSRemindData;
import com.cmcc.metro.view.groups.MainView;

/**
 * 	消息提醒
 */
public class ServerSMSRemindView extends MainView {

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		}
	};
	
	@Override
	protected void initTitle(TextView title_top_iv, TextView title_top_tv) {
		super.initTitle(title_top_iv, title_top_tv);
		title_top_tv.setText(R.string.server_sms_remind);
	}
	
	@Override
	protected void initCenterView(LayoutInflater inflater, GeneralView generalView) {
		super.initCenterView(inflater, generalView);
		View view_navigation = inflater.inflate(R.layout.server_sms_remind, null);
		// The adapter is created with the context field, while the sibling list screens pass this.
		GeneralListViewAdapter adapter = new GeneralListViewAdapter(context, ServerSMSRemindData.getServerSMSRemindData());
		View  view_general = generalView.getGeneralListView(adapter, onItemClickListener);
		// The inflated header is passed before the list in the same RefreshView call.
		generalView.RefreshView(true, view_navigation, view_general);	
	}
}
