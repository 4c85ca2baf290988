/*
 * Serves the pager from a list of maps, each holding a prebuilt page View under "view" and its
 * title under "title". Each view is attached when its page is shown and detached when the pager
 * drops it.
 */
package com.cmcc.metro.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

/**
 * 主界面左右滑动页面的适配器，每页为map中的"view"，标题为"title"
 */
public class ViewPagerAdapter extends PagerAdapter {

	private List<Map<String, Object>> data;

	public ViewPagerAdapter(List<Map<String, Object>> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the View itself, so the match is by identity.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = (View) data.get(position).get("view");
		container.addView(view, 0);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removing the view lets it be added again later, since a View can have only one parent.
		container.removeView((View) object);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return (CharSequence) data.get(position).get("title");
	}
}
