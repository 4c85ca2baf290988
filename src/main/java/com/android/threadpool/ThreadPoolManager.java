/*
 * Runs Tasks on a fixed set of worker threads that all poll one shared static queue. The first
 * getInstance call builds the single instance, and its thread count and TaskOperate then stick.
 * Building it starts every WorkThread. addTask and addTasks enqueue work and wake the workers, and
 * destory stops them and clears the instance.
 */
package com.android.threadpool;

import android.util.Log;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 线程池任务管理器
 */
public class ThreadPoolManager {
	public static String Tag = "ThreadPoolManager";
	/**
	 * Shared with WorkThread, which locks and waits on this same object.
	 */
	public static List<Task> taskQueue = Collections.synchronizedList(new LinkedList<Task>());
	private static int threadNumber = 5;						//缺省创建5个工作线程
	private WorkThread[] workQueue;									//工作线程组
	private static ThreadPoolManager instance = null;					//类引用实例
	 
	
	private ThreadPoolManager(TaskOperate taskOperate){
		this(threadNumber,taskOperate);
	}
	
	private ThreadPoolManager(int threadNum,TaskOperate taskOperate){
		// Overwrites the static count that destory later uses as its loop bound.
		threadNumber = threadNum;
		workQueue = new WorkThread[threadNum];
		for(int i = 0; i < threadNum; i++){
			workQueue[i] = new WorkThread(i,taskOperate);
		}
	}
	
	public static synchronized ThreadPoolManager getInstance(TaskOperate taskOperate){
		if(instance == null){
			instance = new ThreadPoolManager(taskOperate);
		}
		return instance;
	}
	
	public static synchronized ThreadPoolManager getInstance(int threadNum,TaskOperate taskOperate){
		if(instance == null){
			instance = new ThreadPoolManager(threadNum,taskOperate);
		}
		return instance;
	}
	
	public void addTask(Task task){
		synchronized(taskQueue){
			if(task != null){
				taskQueue.add(task);
				// Wakes waiting workers at once; without this they would still notice the task
				// within their 20 ms timed wait.
				taskQueue.notifyAll();
			} else {
				return;
			}
		}
	}
	
	/**
	 * The array itself must be non-null; null entries inside it are skipped.
	 */
	public void addTasks(Task[] tasks){
		synchronized (taskQueue) {
			for(Task task : tasks){
				if (task != null) {
					taskQueue.add(task);
					taskQueue.notifyAll();
					System.out.println("任务：" + task.getTaskInfo() + "-添加成功");
				}
			}
		}
	}
	
	
	/**
	 * 彻底销毁线程池所有资源的方法
	 */
	public void destory(){
		Log.i(Tag, "线程池管理器destory方法开始...");
		
		for(int i = 0; i < threadNumber; i++){
			if(workQueue[i] != null){
				workQueue[i].stopThread();
				workQueue[i] = null;
			}
		}
		
		synchronized (taskQueue) {
			taskQueue.clear();
		}
		
		synchronized (ThreadPoolManager.class) {
			// Clears the singleton only if it is this pool, so the next getInstance call builds a
			// fresh one.
			if(instance == this){
				instance = null;
			}
		}
		
		Log.i(Tag, "线程池管理器destory方法结束...");
		System.gc();
	}
}
