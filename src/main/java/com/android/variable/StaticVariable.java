/*
 * Holds a single global flag that records whether the new version download has finished.
 */
package com.android.variable;

/**
 * 全局静态变量
 */
public class StaticVariable {
	public static boolean downloadFinish = false;				//新版本是否下载完成
}
