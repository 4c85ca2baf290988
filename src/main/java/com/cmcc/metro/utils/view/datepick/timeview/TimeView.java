package com.cmcc.metro.utils.view.datepick.timeview;

import com.cmcc.metro.utils.view.datepick.TimeObject;

/**
 * A view that holds a time and can be validated against bounds.
 */
public interface TimeView {

	/**
	 * @return The text to show for this time
	 */
	public String getTimeText();

	/**
	 * @return The start time in milliseconds since epoch
	 */
	public long getStartTime();

	/**
	 * The end time in milliseconds since epoch; together with getStartTime() it gives the span
	 * this view stands for.
	 */
	public long getEndTime();

	/**
	 * Set whether or not this time lies outside the selectable bounds
	 * 
	 * @param outOfBounds
	 *            Whether or not the time is out of the bounds
	 */
	public void setOutOfBounds(boolean outOfBounds);

	/**
	 * @return if the time is out of bounds
	 * @see #setOutOfBounds(boolean)
	 */
	public boolean isOutOfBounds();

	/**
	 * Set the values of this time view based on another {@link TimeView}
	 * 
	 * @param other
	 *            The {@link TimeView} to set values from
	 */
	public void setVals(TimeView other);

	/**
	 * Set the values of this time view based on a {@link TimeObject}
	 * 
	 * @param time
	 *            The {@link TimeObject} to set values from
	 */
	public void setVals(TimeObject time);

}
