/*
 * Same expandable row as FlexLinearLayout, built from the business-account list item layout, with
 * an added button that opens another screen. Tapping the title toggles the body, whose text is
 * read from the "content" key of contentDefail. Tapping the button copies the "date" value of the
 * second map into ServerAdvanceSaveData.productName. It then starts ServerFirstPage, passing the
 * AdvanceSelectMainOptionalPackage class as the "value" extra and the second map, wrapped in a
 * one-element array, as the "param" extra. The two maps play separate roles: contentDefail feeds
 * the row's text, and map feeds the button.
 */
package com.cmcc.metro.utils.view.flexlist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.metro.R;
import com.cmcc.metro.view.server.ServerFirstPage;
import com.cmcc.metro.view.server.advance.AdvanceSelectMainOptionalPackage;
import com.cmcc.metro.view.server.advance.data.ServerAdvanceSaveData;

import java.util.Map;

public class FlexLinearLayoutOther extends LinearLayout {
	// 用户判断当前item是打开还是闭合
	private boolean isOpen;
	private LayoutInflater inflater;
	private LinearLayout content;
	// 不伸缩的title的部分
	private RelativeLayout flexlist_item_title_RelativeLayout;
	// 可以伸缩的部分
	private LinearLayout flexlist_item_content_LinearLayout;
	private TextView flexlist_item_title_TextView;
	private CheckBox flexlist_item_CheckBox;
	private TextView flexlist_item_content_TextView;
	private Button business_account_select_main_listview_item_button1;

	/**
	 * The second map is final because the button listener captures it; it is read only when the
	 * button is tapped.
	 */
	public FlexLinearLayoutOther(final Context context, final Map<String, String> contentDefail,
			boolean isCurrentItem, final Map<String, String> map) {
		super(context);
		this.isOpen = isCurrentItem;
		inflater = LayoutInflater.from(context);
		content = (LinearLayout) inflater.inflate(
				R.layout.business_account_select_main_listview_item, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 5, 0, 5);

		flexlist_item_title_RelativeLayout = (RelativeLayout) content
				.findViewById(R.id.flexlist_item_title_RelativeLayout);
		flexlist_item_content_LinearLayout = (LinearLayout) content
				.findViewById(R.id.flexlist_item_content_LinearLayout);
		flexlist_item_title_TextView = (TextView) content.findViewById(R.id.flexlist_item_title_TextView);
		flexlist_item_CheckBox = (CheckBox) content.findViewById(R.id.flexlist_item_CheckBox);
		// The body text goes into the business-account text view of this layout, not into the
		// flexlist content TextView.
		flexlist_item_content_TextView = (TextView) content
				.findViewById(R.id.business_account_select_main_listview_item_text);

		addView(content, params);

		// Runs before the button lookup; the button does not depend on the title or body state.
		setWorkTitleLayout(contentDefail, isCurrentItem);

		business_account_select_main_listview_item_button1 = (Button) content
				.findViewById(R.id.business_account_select_main_listview_item_button1);
		business_account_select_main_listview_item_button1
				.setOnClickListener(new OnClickListener() {
					public void onClick(final View v) {
						// The Object[] and the Class value both go through the Serializable
						// overload of putExtra, so the map's contents must serialize when the
						// intent is delivered.
						Object[] obj = { map };
						// A static field keeps one value for the whole app, so it holds the "date"
						// of the last row whose button was tapped.
						ServerAdvanceSaveData.productName = map.get("date");
						Intent intent = new Intent();
						// FLAG_ACTIVITY_NEW_TASK lets the launch work from any Context, including
						// the application context used to build the intent.
						intent.setClass(context.getApplicationContext(), ServerFirstPage.class);
						intent.putExtra("value", AdvanceSelectMainOptionalPackage.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("param", obj);
						context.startActivity(intent);

					}
				});

		flexlist_item_title_RelativeLayout.setOnClickListener(new OnClickListener() {
			public void onClick(final View v) {
				// Closing only hides the body; opening reads "content" again from contentDefail.
				if (isOpen) {
					isOpen = false;
				} else {
					flexlist_item_content_TextView.setText(contentDefail.get("content"));
					isOpen = true;
				}
				flexlist_item_CheckBox.setChecked(isOpen);
				flexlist_item_content_LinearLayout.setVisibility(isOpen ? LinearLayout.VISIBLE : LinearLayout.GONE);
			}
		});
	}

	/**
	 * Changes only the views; isOpen is set by the constructor and the tap listener, not here.
	 */
	public void setWorkTitleLayout(Map<String, String> contentDefail, boolean isCurrentItem) {
		flexlist_item_title_RelativeLayout.setBackgroundColor(Color.WHITE);
		flexlist_item_title_TextView.setText(contentDefail.get("title"));
		if (isCurrentItem) {
			flexlist_item_content_TextView.setText(contentDefail.get("content"));
		}
		flexlist_item_content_LinearLayout.setVisibility(isCurrentItem ? LinearLayout.VISIBLE : LinearLayout.GONE);
	}
}
