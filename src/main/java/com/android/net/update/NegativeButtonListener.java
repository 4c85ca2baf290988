/*
 * Callback run after the update dialog's decline button closes the dialog.
 */
package com.android.net.update;

/**
 * 对话框按钮事件监听器接口
 */
public interface NegativeButtonListener {
	void onClick();
}
