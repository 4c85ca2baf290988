/*
 * Expandable list row: tapping the title bar shows or hides a body section, and a checkbox mirrors
 * the open state after each tap. The constructor inflates the row, adds it with 5-pixel top and
 * bottom margins, sets the title and initial visibility through setWorkTitleLayout, then installs
 * the toggle listener. The map's "title" key fills the bar. Its "content" key fills the body at
 * construction only if the row starts open, and again on each later opening.
 */
package com.cmcc.metro.utils.view.flexlist;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.metro.R;

import java.util.Map;

public class FlexLinearLayout extends LinearLayout {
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

	/**
	 * The map is final because the tap listener captures it and reads "content" from it each time
	 * the row opens.
	 */
	public FlexLinearLayout(final Context context, final Map<String, String> contentDefail, boolean isCurrentItem) {
		super(context);
		this.isOpen = isCurrentItem;
		inflater = LayoutInflater.from(context);
		content = (LinearLayout) inflater.inflate(R.layout.flexlist_item, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// setMargins takes pixel values, so the gap does not scale with screen density.
		params.setMargins(0, 5, 0, 5);

		flexlist_item_title_RelativeLayout = (RelativeLayout) content
				.findViewById(R.id.flexlist_item_title_RelativeLayout);
		flexlist_item_content_LinearLayout = (LinearLayout) content
				.findViewById(R.id.flexlist_item_content_LinearLayout);
		flexlist_item_title_TextView = (TextView) content
				.findViewById(R.id.flexlist_item_title_TextView);
		flexlist_item_CheckBox = (CheckBox) content
				.findViewById(R.id.flexlist_item_CheckBox);
		flexlist_item_content_TextView = (TextView) content
				.findViewById(R.id.flexlist_item_content_TextView);

		addView(content, params);

		setWorkTitleLayout(contentDefail, isCurrentItem);

		flexlist_item_title_RelativeLayout.setOnClickListener(new OnClickListener() {
			public void onClick(final View v) {
				// Closing only hides the body; opening reads the map again, so a changed "content"
				// value shows on the next opening.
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
