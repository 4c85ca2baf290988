/*
 * Shows the priority-service screen as a list of rows from ServerVipData.initServerData. Any tap
 * places a call to one fixed number through the MainView context.
 */
package com.cmcc.metro.view.server.vip;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.cmcc.metro.R;
import com.cmcc.metro.domain.server.ServerVipData;
import com.cmcc.metro.view.groups.MainView;

/**
 * 优先服务
 */
public class PriorityServer extends MainView {

	protected void initTitle(TextView icon, TextView title) {
		super.initTitle(icon, title);
		title.setText("优先服务");
	}

	/**
	 * The row position is ignored, so every row dials the same hard-coded number. ACTION_CALL
	 * starts the call without a dialer step.
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			String phone_number = "5550100";
			Intent intent = new Intent(Intent.ACTION_CALL, Uri
					.parse("tel:" + phone_number));
			context.startActivity(intent);
		}
	};

	protected void initCenterView(LayoutInflater inflater,
			GeneralView generalView) {
		super.initCenterView(inflater, generalView);

		// The adapter is built inline, maps image, title and context to the message-item views,
		// and is handed over with the call listener.
		View center_view = generalView.getGeneralListView(new SimpleAdapter(
				context, ServerVipData.initServerData(),
				R.layout.server_vip_list_message_item, new String[] { "image",
						"title", "context" }, new int[] { R.id.item_image,
						R.id.item_title, R.id.item_context }),
				onItemClickListener);
		generalView.RefreshView(true, center_view);
	}
}
