/*
 * Shows a horizontal-bar progress dialog whose max and progress setters take doubles and drop the
 * fraction, so 1023.9 becomes 1023.
 */
package com.android.view.download;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 下载进度条对话框
 */
public class ProgressBarDialog extends ProgressDialog {

	public ProgressBarDialog(Context context) {
		super(context);
		setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	}

	/**
	 * 设置总大小
	 */
	public void setDMax(double max) {
		setMax((int) max);
	}

	/**
	 * 设置当前进度
	 */
	public void setDProgress(double progress) {
		setProgress((int) progress);
	}
}
