package com.cmcc.metro.utils.view.datepick;

/**
 * A simple immutable means of storing a time as a {@link CharSequence} together
 * with its start and end time in milliseconds since the epoch.
 */
public class TimeObject {
	/**
	 * Fields are final, so an instance cannot change once it is built.
	 */
	public final CharSequence text;
	public final long startTime;
	public final long endTime;

	public TimeObject(CharSequence text, long startTime, long endTime) {
		this.text = text;
		this.startTime = startTime;
		this.endTime = endTime;
	}

}
