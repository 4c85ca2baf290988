/*
 * Holds one thread-pool job: an id, a description, and either a request URL string or a parameter
 * map. Each constructor sets only one of the last two and leaves the other null.
 */
package com.android.threadpool;

import java.util.Map;

/**
 * 线程池任务：请求URL或请求参数Map
 */
public class Task {
	private int id;												//任务ID
	private String params;										//请求URL
	private Map map;											//请求参数
	private String taskInfo;									//任务说明

	public Task(int id, String params, String taskInfo) {
		this.id = id;
		this.params = params;
		this.taskInfo = taskInfo;
	}

	public Task(int id, Map map, String taskInfo) {
		this.id = id;
		this.map = map;
		this.taskInfo = taskInfo;
	}

	public int getId() {
		return id;
	}

	public String getParams() {
		return params;
	}

	public Map getMap() {
		return map;
	}

	public String getTaskInfo() {
		return taskInfo;
	}
}
