/*
 * Shows the premium-service screen as a list whose rows carry an image, title, context and four
 * extra message fields. Rows come from ServerVipData.initValueAddedServiceData. The tap listener
 * passed in has an empty body.
 */
package com.cmcc.metro.view.server.vip;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.cmcc.metro.R;
import com.cmcc.metro.domain.server.ServerVipData;
import com.cmcc.metro.view.groups.MainView;

/**
 * 尊崇服务
 */
public class ValueAddedService extends MainView {

	protected void initTitle(TextView icon, TextView title) {
		super.initTitle(icon, title);
		title.setText("尊崇服务");
	}

	/**
	 * The handler is empty, so taps on any row do nothing.
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
		}
	};

	protected void initCenterView(LayoutInflater inflater,
			GeneralView generalView) {
		super.initCenterView(inflater, generalView);
		
		// Eight keys map by index onto eight views of the homage-item layout. For example, msg_3
		// fills item_msg_3, so reordering either array shifts text into the wrong view.
		SimpleAdapter adapter = new SimpleAdapter(context,
				ServerVipData.initValueAddedServiceData(),
				R.layout.server_vip_list_homage_item, new String[] { "image",
						"title", "context", "msg", "msg_1", "msg_2", "msg_3",
						"msg_4" }, new int[] { R.id.item_1_image,
						R.id.item_1_title, R.id.item_1_context, R.id.item_msg,
						R.id.item_msg_1, R.id.item_msg_2, R.id.item_msg_3,
						R.id.item_msg_4 });
		View center_view = generalView.getGeneralListView(
				adapter, onItemClickListener);
		generalView.RefreshView(true, center_view);
	}
}
