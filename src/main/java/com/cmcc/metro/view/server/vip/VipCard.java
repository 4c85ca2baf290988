/*
 * Shows the VIP e-card screen. It has a static list of card rows and a button that opens the
 * messaging app with a fixed recipient and a fixed message body. A short toast then reminds the
 * user to send that message.
 */
package com.cmcc.metro.view.server.vip;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.view.SelecterUtil;
import com.cmcc.metro.R;
import com.cmcc.metro.domain.server.ServerVipData;
import com.cmcc.metro.view.groups.MainView;

/**
 * VIP电子卡
 */
public class VipCard extends MainView {

	protected void initTitle(TextView icon, TextView title) {
		super.initTitle(icon, title);
		title.setText("VIP电子卡获取");
	}

	protected void initCenterView(LayoutInflater inflater, GeneralView generalView) {
		super.initCenterView(inflater, generalView);
		
		View center_view = inflater.inflate(R.layout.server_vip_list_message_vipcard, null);
		final ListView listview = (ListView) center_view.findViewById(R.id.current_listview);
		Button button = (Button) center_view.findViewById(R.id.item_vip_but);
		// The background comes from SelecterUtil.setSelector with the normal and selected
		// confirm-button colors.
		button.setBackgroundDrawable(SelecterUtil.setSelector(context,
				R.color.confirm_button_normal, R.color.confirm_button_selected,
				-1, -1));
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// setType clears the data URI set in the constructor. The recipient therefore
				// reaches the messaging app only through the address extra, and the text through
				// sms_body.
				Uri smsToUri = Uri.parse("smsto:5550123");
				Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
				sendIntent.putExtra("address", "5550123");
				sendIntent.putExtra("sms_body", "vip");
				sendIntent.setType("vnd.android-dir/mms-sms");
				startActivity(sendIntent);
				// The toast is shown right after the messaging activity starts, not after anything
				// is sent.
				Toast.makeText(context, "请发送VIP电子卡获取短息...",Toast.LENGTH_SHORT).show();
			}
		});

		// Four keys fill two images, a title and a context in the vipcard-item layout.
		SimpleAdapter adapter = new SimpleAdapter(this,
				ServerVipData.initData(),
				R.layout.server_vip_list_vipcard_item, new String[] { "image",
						"title", "context", "image_1" }, new int[] {
						R.id.item_vip_image, R.id.item_vip_title,
						R.id.item_vip_context, R.id.item_vip_image1 });
		listview.setAdapter(adapter);
		generalView.RefreshView(true, center_view);
	}
}
