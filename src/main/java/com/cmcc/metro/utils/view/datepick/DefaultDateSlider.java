/*
 * Date picker dialog that passes the defaultdateslider layout and its own arguments to DateSlider,
 * which does all the work.
 */
package com.cmcc.metro.utils.view.datepick;

import android.content.Context;

import com.cmcc.metro.R;

import java.util.Calendar;

/**
 * 年月日选择，使用defaultdateslider布局
 */
public class DefaultDateSlider extends DateSlider {
	public DefaultDateSlider(Context context, OnDateSetListener callBack, Calendar currentTime,
			Calendar minDate, Calendar maxDate) {
		super(context, R.layout.defaultdateslider, callBack, currentTime, minDate, maxDate);
	}
}
