/*
 * Contract with two callbacks: a no-argument init and a varargs refresh.
 */
package com.android.threadpool;

/**
 * 子线程回传主线程的接口
 */
public interface IActivity {
	public void init();								   //初始化
	public void refresh(Object ...param);			   //刷新显示
}
