package com.cmcc.metro.domain;

/**
 * Application-wide constants.
 */
public class Config {
	/** Tag for the app's log lines. */
	public static final String TAG = "cmcc_metro";
}
