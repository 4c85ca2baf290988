/*
 * A dialog that edits one Calendar through rows of minus and plus buttons. onCreate binds each row
 * to a Calendar field by its tag, and keeps fields and values as parallel lists. Every press goes
 * through addTime, which shifts and clamps the time, then refreshes all rows and the title. OK
 * passes the current time to the listener and closes the dialog.
 */
package com.cmcc.metro.utils.view.datepick;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.cmcc.metro.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日期选择对话框。
 * 布局中dateSliderContainer的每个子项是一个字段行，android:tag为year、month或day，
 * 行内依次是“减”按钮、显示值的TextView、“加”按钮；时间限制在min和max之间（为null时不限制）。
 */
public class DateSlider extends Dialog {

	protected TextView mTitleText;
	private int layoutId;
	private OnDateSetListener onDateSetListener;
	private Calendar time;
	private Calendar minTime;
	private Calendar maxTime;
	private List<Integer> fields = new ArrayList<Integer>();
	private List<TextView> values = new ArrayList<TextView>();

	public DateSlider(Context context, int layoutId, OnDateSetListener onDateSetListener, Calendar initialTime,
			Calendar minTime, Calendar maxTime) {
		super(context);
		this.layoutId = layoutId;
		this.onDateSetListener = onDateSetListener;
		// 调用者可能把同一个Calendar既作初始值又作最大值，这里复制一份
		this.time = (Calendar) initialTime.clone();
		// The bounds are kept by reference, not copied, and either may be null.
		this.minTime = minTime;
		this.maxTime = maxTime;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, since Android rejects window features once content
		// has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layoutId);

		mTitleText = (TextView) findViewById(R.id.dateSliderTitleText);
		ViewGroup container = (ViewGroup) findViewById(R.id.dateSliderContainer);
		// Each row must hold the minus button, value text and plus button as children 0, 1 and 2,
		// in that order.
		for (int i = 0; i < container.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) container.getChildAt(i);
			final int field = getField((String) row.getTag());
			row.getChildAt(0).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					addTime(field, -1);
				}
			});
			row.getChildAt(2).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					addTime(field, 1);
				}
			});
			fields.add(field);
			values.add((TextView) row.getChildAt(1));
		}

		findViewById(R.id.dateSliderOkButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onDateSetListener != null) {
					// The listener receives the dialog's own Calendar, not a copy.
					onDateSetListener.onDateSet(DateSlider.this, getTime());
				}
				dismiss();
			}
		});
		findViewById(R.id.dateSliderCancelButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setTime();
	}

	private int getField(String tag) {
		if ("year".equals(tag)) {
			return Calendar.YEAR;
		} else if ("month".equals(tag)) {
			return Calendar.MONTH;
		}
		// Any other tag, null included, selects day of month.
		return Calendar.DAY_OF_MONTH;
	}

	/**
	 * 字段加减，超出范围时取边界值
	 */
	private void addTime(int field, int amount) {
		// Calendar.add carries into larger fields: one day past a month's last day lands on the
		// 1st of the next month. One month added to the 31st pins to the last valid day.
		time.add(field, amount);
		// The min check runs first, so if min lies after max, the max bound wins.
		if (minTime != null && time.before(minTime)) {
			time.setTimeInMillis(minTime.getTimeInMillis());
		}
		if (maxTime != null && time.after(maxTime)) {
			time.setTimeInMillis(maxTime.getTimeInMillis());
		}
		setTime();
	}

	/**
	 * 刷新各字段的显示和标题
	 */
	private void setTime() {
		for (int i = 0; i < fields.size(); i++) {
			int field = fields.get(i);
			// %tm and %td print zero-padded numbers, and %tm shows the month 1-based, so
			// Calendar.MONTH 0 displays as 01月.
			String format = field == Calendar.YEAR ? "%tY年" : field == Calendar.MONTH ? "%tm月" : "%td日";
			values.get(i).setText(String.format(format, time));
		}
		setTitle();
	}

	protected void setTitle() {
		if (mTitleText != null) {
			Calendar c = getTime();
			mTitleText.setText(getContext().getString(R.string.dateSliderTitle) + String.format(": %tY年%tm月%td日", c, c, c));
		}
	}

	protected Calendar getTime() {
		return time;
	}

	public interface OnDateSetListener {
		public void onDateSet(DateSlider view, Calendar selectedDate);
	}
}
