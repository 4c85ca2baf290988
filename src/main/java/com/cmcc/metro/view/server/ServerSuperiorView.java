/*
 * Shows a list screen titled from a string resource and filled through GeneralListViewAdapter. The
 * list is the only centre content.
 */
package com.cmcc.metro.view.server;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cmcc.metro.R;
import com.cmcc.metro.adapter.GeneralListViewAdapter;
import com.cmcc.metro.domain.server.ServerSuperiorData;
import com.cmcc.metro.view.groups.MainView;

/**
 * 我也要进步
 */
public class ServerSuperiorView extends MainView {
	
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
		}
	};
	
	@Override
	protected void initTitle(TextView title_top_iv, TextView title_top_tv) {
		super.initTitle(title_top_iv, title_top_tv);
		title_top_tv.setText(R.string.server_superior);
	}
	
	@Override
	protected void initCenterView(LayoutInflater inflater, GeneralView generalView) {
		super.initCenterView(inflater, generalView);
		// The rows come from ServerSuperiorData's own getServerSMSRemindData method, not from the
		// ServerSMSRemindData class used by the reminder screen.
		GeneralListViewAdapter adapter = new GeneralListViewAdapter(this, ServerSuperiorData.getServerSMSRemindData());
		View  view_general = generalView.getGeneralListView(adapter, onItemClickListener);
		// No header layout is inflated here, so the list alone is passed to RefreshView.
		generalView.RefreshView(true, view_general);	
	}
}
