/*
 * Shows its text on a single line as a marquee that keeps scrolling; every constructor applies the
 * same setup through init.
 */
package com.android.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 始终处于焦点状态的TextView，文字一直滚动显示
 */
public class AlwaysMarqueeTextView extends TextView {

	public AlwaysMarqueeTextView(Context context) {
		super(context);
		init();
	}

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setMarqueeRepeatLimit(-1);
	}

	/**
	 * A TextView runs its marquee only while focused or selected, so always reporting focus keeps
	 * the text moving without the view taking real focus.
	 */
	@Override
	public boolean isFocused() {
		return true;
	}
}
