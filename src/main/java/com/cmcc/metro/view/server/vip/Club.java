/*
 * Shows the exclusive-club screen as a static, untappable list. It fills MainView's title and
 * center hooks, reading its rows from ServerVipData.initClubData.
 */
package com.cmcc.metro.view.server.vip;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.cmcc.metro.R;
import com.cmcc.metro.domain.server.ServerVipData;
import com.cmcc.metro.view.groups.MainView;

public class Club extends MainView {

	protected void initTitle(TextView icon, TextView title) {
		super.initTitle(icon, title);
		title.setText("专属俱乐部");
	}

	protected void initCenterView(LayoutInflater inflater,
			GeneralView generalView) {
		super.initCenterView(inflater, generalView);
		// Each row's image, title and context values land in the matching item views, pairing key
		// and id by position.
		SimpleAdapter adapter_one = new SimpleAdapter(context, ServerVipData.initClubData(),
				R.layout.server_vip_list_message_item, new String[] { "image",
						"title", "context" }, new int[] { R.id.item_image,
						R.id.item_title, R.id.item_context });

		View center_view = generalView.getGeneralListView(adapter_one, null);
		generalView.RefreshView(true, center_view);
	}
}
