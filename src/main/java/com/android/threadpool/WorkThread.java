/*
 * Worker loop that takes Tasks from the front of ThreadPoolManager's shared queue and hands each
 * one to its TaskOperate. The task runs outside the queue lock, so the workers run tasks in
 * parallel.
 */
package com.android.threadpool;

import android.util.Log;

/**
 * 工作者线程
 */
public class WorkThread extends Thread {
	private int threadId = 0;															//工作者线程ID
	private boolean isWaiting = false;												//线程状态:状态为true表示 空闲
	private boolean isRuning = true;												//线程状态:状态为true表示 启动
	private TaskOperate taskOperate;
	
	 
	public WorkThread(int id,TaskOperate taskOperate){
		threadId = id;
		this.taskOperate = taskOperate;
		// Starts itself, so constructing a worker begins polling immediately.
		this.start();
	}
	
	//返回true表示空闲
    public boolean isWaiting(){
    	return isWaiting;
    }

    //停止线程方法
    public void stopThread(){
    	isRuning = false;
    }
    
	//线程需要完成的方法
	public void run(){
		Task task = null;
		while(isRuning){
			task = null;
			synchronized (ThreadPoolManager.taskQueue) {
				while(isRuning && ThreadPoolManager.taskQueue.isEmpty()){
					try {
						// A timed wait, so a stopThread call is noticed within about 20 ms even
						// when no notify arrives.
						ThreadPoolManager.taskQueue.wait(20);
					} catch (InterruptedException e) {
						System.out.println("线程" + threadId + "在运行时，报InterruptedException");
						Log.e(ThreadPoolManager.Tag, "线程" + threadId + "在运行时，报InterruptedException");
						e.printStackTrace();
					}
				}
				// After a stop, no further task is taken, and any leftover tasks stay in the
				// queue.
				if (isRuning) {
					task = ThreadPoolManager.taskQueue.remove(0);
				}
			}
			
			if (task != null) {
				System.out.println(task.getTaskInfo() + "任务在线程" + threadId + "中开始...");
				// isWaiting stays false until this worker's first task has finished.
				isWaiting = false;
				taskOperate.operate(task);
				isWaiting = true;
				System.out.println(task.getTaskInfo() + "任务在线程" + threadId + "中结束...");
			}
		}
	}
}
