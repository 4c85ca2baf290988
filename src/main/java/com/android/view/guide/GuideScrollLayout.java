/*
 * Lays out its children as full-size pages side by side and scrolls between them horizontally. A
 * drag moves the content directly. On release, the fling velocity or the nearest position picks a
 * page. snapToScreen then starts a Scroller animation, which computeScroll advances frame by
 * frame, and reports the page to the listener. When no animation is running, the layout stays
 * aligned to currentScreen.
 */
package com.android.view.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 引导页横向分页布局：子View逐页横向排列，拖动或快速滑动后对齐到整页
 */
public class GuideScrollLayout extends ViewGroup {
	private static final int SNAP_VELOCITY = 600;				//切换页面的最小滑动速度
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private int currentScreen = 0;								//当前页
	private float lastMotionX;
	private int touchSlop;
	private boolean isDragging = false;
	private OnViewChangeListener onViewChangeListener;

	public GuideScrollLayout(Context context) {
		this(context, null);
	}

	public GuideScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Each child is measured to exactly this layout's size, so every page fills the view.
		int childWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidthSpec, childHeightSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int childLeft = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				// Children that are GONE take no page slot; the others follow each other one width
				// apart.
				child.layout(childLeft, 0, childLeft + width, child.getMeasuredHeight());
				childLeft += width;
			}
		}
		// After a relayout, such as a size change, the content is realigned to the current page
		// unless an animation is still moving it.
		if (scroller.isFinished()) {
			scrollTo(currentScreen * width, 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastMotionX = ev.getX();
			// Touching down while an animation runs takes the gesture at once, so the user can
			// catch a moving page.
			isDragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			// Only horizontal movement beyond the touch slop intercepts; smaller or vertical moves
			// stay with the child.
			if (Math.abs(ev.getX() - lastMotionX) > touchSlop) {
				isDragging = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			isDragging = false;
			break;
		}
		return isDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger left gives a positive delta and scrolls forward. The result is
			// clamped to 0..(childCount-1)*width, so 0..960 for three 480-px pages.
			int deltaX = (int) (lastMotionX - x);
			lastMotionX = x;
			int maxScrollX = (getChildCount() - 1) * getWidth();
			int scrollX = Math.max(0, Math.min(getScrollX() + deltaX, maxScrollX));
			scrollTo(scrollX, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Velocity is in pixels per second. A positive value means the finger moved right,
			// which goes back one page.
			velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) velocityTracker.getXVelocity();
			if (velocityX > SNAP_VELOCITY && currentScreen > 0) {
				snapToScreen(currentScreen - 1);
			} else if (velocityX < -SNAP_VELOCITY && currentScreen < getChildCount() - 1) {
				snapToScreen(currentScreen + 1);
			} else {
				snapToDestination();
			}
			// The tracker is released after each gesture and obtained again on the next touch
			// event.
			velocityTracker.recycle();
			velocityTracker = null;
			isDragging = false;
			break;
		}
		return true;
	}

	/**
	 * 对齐到离当前位置最近的一页
	 */
	private void snapToDestination() {
		int width = getWidth();
		// Adding half a width rounds to the nearest page. With 480-px pages, scrollX 700 gives
		// 940/480 = page 1, and scrollX 730 gives 970/480 = page 2.
		snapToScreen((getScrollX() + width / 2) / width);
	}

	/**
	 * 滚动到指定页并通知监听器
	 */
	private void snapToScreen(int whichScreen) {
		// The animation lasts one millisecond per pixel, so a full 480-px page takes 480 ms. The
		// listener is called even when the page does not change.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		int delta = whichScreen * getWidth() - getScrollX();
		if (delta != 0) {
			scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));
			invalidate();
		}
		currentScreen = whichScreen;
		if (onViewChangeListener != null) {
			onViewChangeListener.OnViewChange(currentScreen);
		}
	}

	@Override
	public void computeScroll() {
		// Each frame moves to the Scroller's current position and requests another draw until the
		// animation ends.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	public void SetOnViewChangeListener(OnViewChangeListener listener) {
		onViewChangeListener = listener;
	}
}
