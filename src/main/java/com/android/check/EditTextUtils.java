/*
 * Checks whether an EditText holds only whitespace and, if so, shows the given error on it and
 * moves focus to it.
 */
package com.android.check;

import android.widget.EditText;

/**
 * 输入框校验
 */
public class EditTextUtils {

	/**
	 * 输入框为空时提示错误信息并获取焦点
	 * @return 为空返回true
	 */
	public static boolean isEmpty(EditText editText, String errorMsg) {
		if (editText.getText().toString().trim().length() == 0) {
			editText.setError(errorMsg);
			editText.requestFocus();
			return true;
		}
		return false;
	}
}
