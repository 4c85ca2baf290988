/*
 * Shows the customer-manager screen as one inflated card rather than a list. The manager's name
 * and number come from the static ServerView.contentItemModel when it is set. Tapping the call
 * icon dials the number shown.
 */
package com.cmcc.metro.view.server.vip;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.metro.R;
import com.cmcc.metro.view.groups.MainView;
import com.cmcc.metro.view.server.ServerView;

/**
 * 客户经理
 */
public class OptionManager extends MainView {

	protected void initTitle(TextView icon, TextView title) {
		super.initTitle(icon, title);
		title.setText("客户经理");
	}

	protected void initCenterView(LayoutInflater inflater,
			GeneralView generalView) {
		super.initCenterView(inflater, generalView);
		
		// A single card layout is inflated, not a list, so no adapter is used.
		View center_view = inflater.inflate(
				R.layout.server_vip_list_kehu_item, null);

		ImageView phone_image = (ImageView) center_view
				.findViewById(R.id.item_k1_image);
		final ImageView phone_image_call = (ImageView) center_view
				.findViewById(R.id.item_k1_image1);
		
		TextView title_text = (TextView) center_view
				.findViewById(R.id.item_k1_title);
		TextView title_context = (TextView) center_view
				.findViewById(R.id.item_k1_context);
		
		final TextView title_name = (TextView) center_view
				.findViewById(R.id.item_name_title);
		
		final TextView title_number = (TextView) center_view
				.findViewById(R.id.item_number_title);
		
		phone_image.setImageResource(R.drawable.list_kehujingli);
		phone_image_call.setImageResource(R.drawable.list_keku_phone);

		title_text.setText("客户经理");
		title_context.setText("经理电话");
		
		// With no model, the name and number views keep whatever text the layout gives them.
		// getDate supplies the name and getNotice the number.
		if(ServerView.contentItemModel!=null){
			title_name.setText(ServerView.contentItemModel.getDate());
			title_number.setText(ServerView.contentItemModel.getNotice());
		}
		
		phone_image_call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The number is read from the label at tap time, so it matches what is displayed.
				// An empty label makes the tap do nothing.
				String phone_number = title_number.getText().toString();
				if (phone_number != null && !phone_number.equals("")) {
					// ACTION_CALL places the call directly instead of opening the dialer, which
					// requires the call-phone permission.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri
							.parse("tel:" + phone_number));
					context.startActivity(intent);
				}

			}
		});
		generalView.RefreshView(true, center_view);
	}

}
