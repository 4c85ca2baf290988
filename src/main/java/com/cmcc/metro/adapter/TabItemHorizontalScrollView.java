/*
 * Shows a horizontal strip of text tabs, one per ViewPager page, kept in step with the pager both
 * ways. setViewPager builds the tabs from the adapter's page titles and installs this view's own
 * page listener on the pager. That listener highlights the selected tab and forwards every
 * callback to the listener set here. Clicking a tab moves the pager to that page.
 */
package com.cmcc.metro.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.metro.R;

/**
 * 主界面顶部的标签栏：每个页面标题一个标签，点击切换页面，滑动时高亮当前标签
 */
public class TabItemHorizontalScrollView extends HorizontalScrollView {

	private LinearLayout tabLayout;
	private ViewPager viewPager;
	/**
	 * 使用者的页面切换监听，由本控件转发
	 */
	private ViewPager.OnPageChangeListener onPageChangeListener;

	public TabItemHorizontalScrollView(Context context) {
		this(context, null);
	}

	public TabItemHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabLayout = new LinearLayout(context);
		tabLayout.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		onPageChangeListener = listener;
	}

	/**
	 * 在ViewPager设置adapter之后调用，按adapter的页面标题生成标签
	 */
	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		// This replaces any listener already set on the pager, so callers register through this
		// view's setOnPageChangeListener instead.
		viewPager.setOnPageChangeListener(pageChangeListener);

		tabLayout.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		// Converts 15 dp to pixels, giving 30 px at density 2.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, 0, padding, 0);
			// The anonymous click listener needs a final copy of i to capture the index.
			final int position = i;
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TabItemHorizontalScrollView.this.viewPager.setCurrentItem(position);
				}
			});
			tabLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}
		// Highlights the pager's current page, so the strip is correct even when the pager does
		// not start at page 0.
		selectTab(viewPager.getCurrentItem());
	}

	/**
	 * 高亮当前标签并滚动到可见位置
	 */
	private void selectTab(int position) {
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			TextView tab = (TextView) tabLayout.getChildAt(i);
			tab.setSelected(i == position);
			// Both the selected state and the text colour are set, so a tab's look follows a
			// selector or the colour resources.
			tab.setTextColor(getResources().getColor(i == position ? R.color.main_title_selected : R.color.main_title_normal));
		}
		View tab = tabLayout.getChildAt(position);
		if (tab != null) {
			// Centres the tab in the strip; with a 480-px strip and a 120-px tab at left 600, the
			// target is 600 - 180 = 420.
			smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
		}
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			selectTab(position);
			if (onPageChangeListener != null) {
				onPageChangeListener.onPageSelected(position);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (onPageChangeListener != null) {
				onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (onPageChangeListener != null) {
				onPageChangeListener.onPageScrollStateChanged(state);
			}
		}
	};
}
