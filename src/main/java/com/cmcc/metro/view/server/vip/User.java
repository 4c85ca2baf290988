/*
 * Shows the VIP user-profile screen. It inflates one layout holding two lists: one with the user's
 * VIP rows and one with message rows under a footer. Both lists read static data from
 * ServerVipData and have no tap handling.
 */
package com.cmcc.metro.view.server.vip;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.cmcc.metro.R;
import com.cmcc.metro.domain.server.ServerVipData;
import com.cmcc.metro.view.groups.MainView;

/**
 * VIP用户资料
 */
public class User extends MainView {

	protected void initTitle(TextView icon, TextView title) {
		super.initTitle(icon, title);
		title.setText("VIP用户资料");
	}

	protected void initCenterView(LayoutInflater inflater, GeneralView generalView) {
		super.initCenterView(inflater, generalView);
		View center_view = inflater.inflate(R.layout.server_vip_list_message, null);
		final ListView listview = (ListView) center_view.findViewById(R.id.current_listview);
		final ListView user_message = (ListView) center_view.findViewById(R.id.current_user_listview);
		// The second list is made visible explicitly here.
		user_message.setVisibility(ListView.VISIBLE);

		// The footer is added before setAdapter, which ListView on older platform versions
		// requires.
		user_message.addFooterView(inflater.inflate(R.layout.general_listview_foot, null));

		// Four keys fill two images, a title and a context per row. The image_1 key pairs with the
		// second image view.
		SimpleAdapter adapter_user = new SimpleAdapter(context, ServerVipData.initUserData(),
				R.layout.server_vip_user_message_item, new String[] { "image",
						"title", "context", "image_1" }, new int[] {
						R.id.user_item_vip_image, R.id.user_item_vip_title,
						R.id.user_item_vip_context, R.id.user_item_vip_image1 });
		listview.setAdapter(adapter_user);
		user_message.setAdapter(new SimpleAdapter(context, ServerVipData.initUserMsgData(),
				R.layout.server_vip_list_user_item, new String[] { "title",
						"context" }, new int[] { R.id.user_item_title,
						R.id.user_item_context }));
		generalView.RefreshView(true, center_view);
	}
}
