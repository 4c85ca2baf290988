/*
 * Shows a single loading dialog with a spinning refresh icon and a cancel icon. Each show closes
 * whatever dialog is up, then builds a new one on the outermost Activity and shows it. showToast
 * gives the timeout message.
 */
package com.cmcc.metro.utils.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.cmcc.metro.R;

/**
 * 请求数据时的加载框
 */
public class LoadingDialog {
	/**
	 * The dialog is static, so every instance shares it: whichever LoadingDialog cancels (for
	 * example MainView.loadingDialog on ClientTask's error path) closes the one on screen.
	 */
	private static Dialog dialog;
	private Context context;
	private View.OnClickListener clickListener;

	public LoadingDialog(Context context) {
		this(context, null);
	}

	/**
	 * @param clickListener 取消图标的点击事件，为null时直接关闭
	 */
	public LoadingDialog(Context context, View.OnClickListener clickListener) {
		this.context = context;
		this.clickListener = clickListener;
	}

	private void initLoadingDialog() {
		// 嵌在ActivityGroup中的界面没有自己的窗口，对话框挂在最外层的Activity上
		Context owner = context;
		if (owner instanceof Activity) {
			while (((Activity) owner).getParent() != null) {
				owner = ((Activity) owner).getParent();
			}
		}
		// Replaces the shared static reference. Because show calls cancel first, the dialog this
		// field held is closed before its reference is lost.
		dialog = new Dialog(owner, R.style.loadingDialog);
		View view = LayoutInflater.from(owner).inflate(R.layout.loadingdialog, null);
		ImageView refresh = (ImageView) view.findViewById(R.id.loadingdialog_refresh_ImageView);
		refresh.startAnimation(AnimationUtils.loadAnimation(owner, R.anim.loadingdialog_refresh));
		ImageView cancel = (ImageView) view.findViewById(R.id.loadingdialog_cancel_ImageView);
		if (clickListener != null) {
			cancel.setOnClickListener(clickListener);
		} else {
			cancel.setOnClickListener(cancelListener);
		}
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * 关闭正在显示的加载框，再显示一个新的
	 */
	public void show() {
		cancel();
		initLoadingDialog();
		dialog.show();
	}

	public void cancel() {
		// The field is null only before any show has run, so cancel does nothing then.
		if (dialog != null) {
			dialog.cancel();
		}
	}

	/**
	 * 请求失败提示
	 */
	public void showToast() {
		Toast.makeText(context, R.string.request_timeout, Toast.LENGTH_SHORT).show();
	}

	/**
	 * As a field initializer, this is already set before the constructor body runs, and so before
	 * initLoadingDialog can read it.
	 */
	private View.OnClickListener cancelListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			cancel();
		}
	};
}
