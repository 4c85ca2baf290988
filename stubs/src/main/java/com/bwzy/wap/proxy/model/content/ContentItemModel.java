// Stands in for the carrier server's model library (com.bwzy.wap.proxy.model), which the app parses replies into with Gson.
package com.bwzy.wap.proxy.model.content;

import java.io.Serializable;

public class ContentItemModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String department;
	private String notice;
	private String date;
	private String user;

	public String getTitle() {
		return title;
	}

	public String getDepartment() {
		return department;
	}

	public String getNotice() {
		return notice;
	}

	public String getDate() {
		return date;
	}

	public String getUser() {
		return user;
	}
}
