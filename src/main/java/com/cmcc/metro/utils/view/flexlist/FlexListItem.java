/*
 * Builds in code a vertical LinearLayout that holds one full-width RelativeLayout containing a
 * single title TextView. No reference to the TextView is kept, and this class never sets its text.
 */
package com.cmcc.metro.utils.view.flexlist;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FlexListItem extends LinearLayout {
	public FlexListItem(Context context) {
		super(context);
		// 整体为纵向线性布局，其内加一个相对布局作为标题栏
		setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		setOrientation(LinearLayout.VERTICAL);

		RelativeLayout relativeLayout = new RelativeLayout(context);
		relativeLayout.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		TextView title = new TextView(context);
		title.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// setTextSize with a bare float uses scaled-pixel units, so 20 follows the user's
		// font-size setting.
		title.setTextSize(20);
		// 将textView添加到relativeLayout
		relativeLayout.addView(title);
		// 将relativeLayout作为组件添加到整体布局中
		addView(relativeLayout);
	}
}
