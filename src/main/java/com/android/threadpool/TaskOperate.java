/*
 * Single callback that each worker thread invokes to execute a dequeued Task.
 */
package com.android.threadpool;

public interface TaskOperate {
	public void operate(Task task);					   //任务操作
}
