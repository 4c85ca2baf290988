/*
 * A DateSlider variant that uses the month-year layout and shows the selected year and month after
 * the localized title prefix.
 */
package com.cmcc.metro.utils.view.datepick;

import android.content.Context;

import com.cmcc.metro.R;

import java.util.Calendar;

public class MonthYearDateSlider extends DateSlider {
	/**
	 * Passes null minimum and maximum dates to the superclass.
	 */
	public MonthYearDateSlider(Context context, OnDateSetListener callBack, Calendar currentTime) {
		this(context, callBack, currentTime, null, null);
	}

	public MonthYearDateSlider(Context context, OnDateSetListener callBack, Calendar currentTime,
			Calendar minDate, Calendar maxDate) {
		super(context, R.layout.monthyeardateslider, callBack, currentTime, minDate, maxDate);
	}

	@Override
	protected void setTitle() {
		if (mTitleText != null) {
			Calendar c = getTime();
			// The %tm specifier pads the month to two digits, so month 3 prints as 03.
			mTitleText.setText(getContext().getString(R.string.dateSliderTitle) + String.format(": %tY年%tm月", c, c));
		}
	}
}
