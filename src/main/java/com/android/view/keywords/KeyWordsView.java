/*
 * Shows keywords as TextViews, one per row, that fade in while flying in horizontally. feedKeyword
 * gathers words, and go2Show rebuilds every child from that list. The list is kept afterwards, so
 * a later go2Show shows the same words unless rubKeywords clears it first. Each view's tag holds a
 * random fraction, which onLayout reads to place the view horizontally.
 */
package com.android.view.keywords;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 飞入的关键词：每个关键词一行、横向位置随机，以动画方式显示，点击关键词回调监听器
 */
public class KeyWordsView extends FrameLayout {
	/**
	 * Any animType other than ANIMATION_LEFT flies in from the left.
	 */
	public static final int ANIMATION_RIGHT = 1;				//从左向右飞入
	public static final int ANIMATION_LEFT = 2;				//从右向左飞入
	private static final int[] COLORS = { 0xff1e88c8, 0xffe8641e, 0xff3c9c3c, 0xffc0392b, 0xff8e44ad, 0xff555555 };
	private List<String> keywords = new ArrayList<String>();
	private long duration = 800;
	private OnClickListener itemClickListener;
	private Random random = new Random();

	public KeyWordsView(Context context) {
		super(context);
	}

	public KeyWordsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setOnItemClickListener(OnClickListener listener) {
		itemClickListener = listener;
	}

	/**
	 * 添加一个待显示的关键词
	 */
	public void feedKeyword(String keyword) {
		keywords.add(keyword);
	}

	/**
	 * 清空待显示的关键词
	 */
	public void rubKeywords() {
		keywords.clear();
	}

	/**
	 * 用当前关键词替换显示内容
	 * @param animType 1 从左向右飞入，2 从右向左飞入
	 */
	public void go2Show(int animType) {
		removeAllViews();
		for (int i = 0; i < keywords.size(); i++) {
			TextView textView = new TextView(getContext());
			textView.setText(keywords.get(i));
			// nextInt(8) yields 0 to 7, so text sizes range from 14 to 21 sp.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 + random.nextInt(8));
			textView.setTextColor(COLORS[random.nextInt(COLORS.length)]);
			textView.setBackgroundColor(Color.TRANSPARENT);
			textView.setSingleLine(true);
			// The tag must stay a Float, because onLayout casts it back to compute the x position.
			textView.setTag(random.nextFloat());				//横向位置比例
			// All keywords share one listener; it receives the clicked TextView, whose text is the
			// keyword.
			textView.setOnClickListener(itemClickListener);
			addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

			AnimationSet animation = new AnimationSet(true);
			animation.addAnimation(new AlphaAnimation(0f, 1f));
			// Each view starts one parent width to the right or left of its place and slides
			// there, with no vertical movement.
			animation.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_PARENT, animType == ANIMATION_LEFT ? 1f : -1f,
					Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f));
			animation.setDuration(duration);
			// Start times are staggered across half the duration; with 800 ms and 4 keywords the
			// offsets are 0, 100, 200 and 300 ms.
			animation.setStartOffset(i * duration / (2 * keywords.size()));
			textView.startAnimation(animation);
		}
	}

	/**
	 * 占满给出的高度（页面按wrap_content加入时也是如此），关键词分布在整个区域内
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int height = getPaddingTop() + getPaddingBottom();
		for (int i = 0; i < getChildCount(); i++) {
			height += getChildAt(i).getMeasuredHeight();
		}
		// Only an UNSPECIFIED height falls back to the children's total height plus padding.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		}
		setMeasuredDimension(getMeasuredWidth(), height);
	}

	/**
	 * 每个关键词占一行，横向按随机比例放置
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int count = getChildCount();
		int width = right - left - getPaddingLeft() - getPaddingRight();
		int height = bottom - top - getPaddingTop() - getPaddingBottom();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// Capping the width at the available space keeps (width - childWidth) non-negative, so
			// the random x never falls left of the padding.
			int childWidth = Math.min(child.getMeasuredWidth(), width);
			int childHeight = child.getMeasuredHeight();
			int x = getPaddingLeft() + (int) ((width - childWidth) * (Float) child.getTag());
			// The height is split evenly and each keyword is centred in its row; with 400 px and 4
			// keywords the centres sit at 50, 150, 250 and 350 px.
			int y = getPaddingTop() + height * (2 * i + 1) / (2 * count) - childHeight / 2;
			child.layout(x, y, x + childWidth, y + childHeight);
		}
	}
}
