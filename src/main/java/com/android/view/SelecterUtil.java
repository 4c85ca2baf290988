/*
 * Builds a StateListDrawable of solid colours from colour resource ids for the pressed, focused,
 * disabled and normal states; any id passed as -1 is skipped.
 */
package com.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 用颜色资源生成按钮背景选择器
 */
public class SelecterUtil {

	/**
	 * @param idNormal 正常状态颜色
	 * @param idPressed 按下状态颜色
	 * @param idFocused 获得焦点状态颜色
	 * @param idUnable 不可用状态颜色
	 * 传-1表示不使用该状态
	 */
	public static Drawable setSelector(Context context, int idNormal, int idPressed, int idFocused, int idUnable) {
		Resources resources = context.getResources();
		StateListDrawable selector = new StateListDrawable();
		// StateListDrawable uses the first state set that matches, so pressed wins over focused.
		// The empty normal set matches every state and therefore goes last. Pressed and focused
		// also require enabled, so a disabled view shows the disabled colour.
		if (idPressed != -1) {
			selector.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, new ColorDrawable(resources.getColor(idPressed)));
		}
		if (idFocused != -1) {
			selector.addState(new int[] { android.R.attr.state_focused, android.R.attr.state_enabled }, new ColorDrawable(resources.getColor(idFocused)));
		}
		if (idUnable != -1) {
			selector.addState(new int[] { -android.R.attr.state_enabled }, new ColorDrawable(resources.getColor(idUnable)));
		}
		if (idNormal != -1) {
			selector.addState(new int[] {}, new ColorDrawable(resources.getColor(idNormal)));
		}
		return selector;
	}
}
