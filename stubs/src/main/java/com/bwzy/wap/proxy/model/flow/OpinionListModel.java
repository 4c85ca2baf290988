// Stands in for the carrier server's model library (com.bwzy.wap.proxy.model), which the app parses replies into with Gson.
package com.bwzy.wap.proxy.model.flow;

import java.io.Serializable;
import java.util.List;

public class OpinionListModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String memo;
	private String content;
	private String text;
	private List<OpinionTask> tasks;

	public String getTitle() {
		return title;
	}

	public String getMemo() {
		return memo;
	}

	public String getContent() {
		return content;
	}

	public String getText() {
		return text;
	}

	public List<OpinionTask> getTasks() {
		return tasks;
	}
}
