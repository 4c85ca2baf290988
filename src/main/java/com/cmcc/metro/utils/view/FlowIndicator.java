/*
 * Draws count rounded squares in one row, centred in the view. The square at index seleted uses
 * the selected colour and the rest use the normal colour. With the default radius of half the
 * size, the squares appear as circles. Sizes come from XML attributes with density-scaled
 * defaults.
 */
package com.cmcc.metro.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cmcc.metro.R;

/**
 * 图片轮播的页码圆点
 * 属性：count 点数，space 间距，point_size 点的大小，point_radius 点的圆角半径，
 * point_seleted_color 当前点颜色，point_normal_color 其他点颜色
 */
public class FlowIndicator extends View {
	private int count;
	private float space;
	private float size;
	private float radius;
	private int seletedColor;
	private int normalColor;
	private int seleted = 0;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF rect = new RectF();

	public FlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowIndicator);
		count = a.getInteger(R.styleable.FlowIndicator_count, 0);
		space = a.getDimension(R.styleable.FlowIndicator_space, 6 * density);
		size = a.getDimension(R.styleable.FlowIndicator_point_size, 8 * density);
		radius = a.getDimension(R.styleable.FlowIndicator_point_radius, size / 2);
		seletedColor = a.getColor(R.styleable.FlowIndicator_point_seleted_color, 0xffffffff);
		normalColor = a.getColor(R.styleable.FlowIndicator_point_normal_color, 0xff888888);
		a.recycle();
	}

	public void setCount(int count) {
		this.count = count;
		// Width depends on count, so a new count needs a fresh measure as well as a redraw;
		// setSeletion only changes colours, so it just invalidates.
		requestLayout();
		invalidate();
	}

	public void setSeletion(int index) {
		seleted = index;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With three dots of 8dp and 6dp spacing, the width is 3*8 + 2*6 = 36dp plus padding.
		// max(count-1,0) keeps zero dots from giving negative spacing.
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * size + Math.max(count - 1, 0) * space);
		int height = (int) (getPaddingTop() + getPaddingBottom() + size);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 点居中排列
		float width = count * size + Math.max(count - 1, 0) * space;
		// For example, a 100px content width holding 36px of dots starts drawing at 32px. An index
		// outside 0..count-1 highlights no dot.
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - width) / 2;
		float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == seleted ? seletedColor : normalColor);
			rect.set(left, top, left + size, top + size);
			canvas.drawRoundRect(rect, radius, radius, paint);
			left += size + space;
		}
	}
}
