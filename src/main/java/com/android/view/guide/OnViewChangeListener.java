/*
 * Receives the index of the page the guide layout has settled on.
 */
package com.android.view.guide;

/**
 * 引导页切换监听
 */
public interface OnViewChangeListener {
	public void OnViewChange(int position);
}
