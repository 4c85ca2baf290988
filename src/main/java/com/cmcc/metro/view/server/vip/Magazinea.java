/*
 * Shows the magazine screen as a list built from ServerVipData. Every row opens one fixed web
 * page. Title and center content come from the two MainView hooks overridden here.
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
 * 杂志尊享
 */
public class Magazinea extends MainView {

	/**
	 * Position and row are ignored: any tap sends ACTION_VIEW for the same page. Any app that
	 * handles the URI, usually a browser, opens it.
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			Uri uri = Uri
					.parse("http://vip.example/support/focus/vipclub/zchfw/100000008266.html");
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
		}
	};

	protected void initTitle(TextView icon, TextView title) {
		super.initTitle(icon, title);
		title.setText("杂志尊享");
	}

	protected void initCenterView(LayoutInflater inflater,
			GeneralView generalView) {
		super.initCenterView(inflater, generalView);
		// Four keys fill the image, title, context and msg views of the m-item layout. Key and id
		// arrays pair by index, so both must change together.
		SimpleAdapter adapter_one = new SimpleAdapter(context,
				ServerVipData.initMagazinesData(),
				R.layout.server_vip_list_m_item, new String[] { "image",
						"title", "context", "msg" }, new int[] {
						R.id.item_m1_image, R.id.item_m1_title,
						R.id.item_m1_context, R.id.item_m_msg });

		View center_view = generalView.getGeneralListView(adapter_one,
				onItemClickListener);
		generalView.RefreshView(true, center_view);
	}

}
