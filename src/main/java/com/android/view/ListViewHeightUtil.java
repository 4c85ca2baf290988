/*
 * Sets a ListView's height to the total measured height of its rows plus dividers and padding, so
 * the whole list shows inside a scrolling parent.
 */
package com.android.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 按所有行的高度设置ListView的高度，使其在ScrollView中完整显示
 */
public class ListViewHeightUtil {

	public static void setListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		// Before layout the width is 0, so rows are then measured with no width limit.
		int widthMeasureSpec = listView.getWidth() > 0
				? View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST)
				: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Three 100-px rows with 2-px dividers and 10-px top and bottom padding give 300 + 2*2 +
		// 20 = 324 px.
		params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1) + listView.getPaddingTop() + listView.getPaddingBottom();
		listView.setLayoutParams(params);
	}
}
