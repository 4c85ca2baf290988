/*
 * Shows the alliance-merchant screen as a static list with no tap handling. It overrides the
 * MainView title hook and center-view hook, filling the center with rows from ServerVipData.
 */
package com.cmcc.metro.view.server.vip;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.cmcc.metro.R;
import com.cmcc.metro.domain.server.ServerVipData;
import com.cmcc.metro.view.groups.MainView;

/**
 * 联盟商家
 */
public class Alliance extends MainView {

	protected void initTitle(TextView icon, TextView title) {
		super.initTitle(icon, title);
		title.setText("联盟商家");
	}

	protected void initCenterView(LayoutInflater inflater,
			GeneralView generalView) {
		super.initCenterView(inflater, generalView);
		// The keys image, title and context map in order to the three views of the shared
		// message-item layout.
		SimpleAdapter adapter_one = new SimpleAdapter(context,
				ServerVipData.initAllianceData(),
				R.layout.server_vip_list_message_item, new String[] { "image",
						"title", "context" }, new int[] { R.id.item_image,
						R.id.item_title, R.id.item_context });

		View center_view = generalView.getGeneralListView(adapter_one, null);
		generalView.RefreshView(true, center_view);
	}
}
