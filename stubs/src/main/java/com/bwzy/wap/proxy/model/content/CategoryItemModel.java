// Stands in for the carrier server's model library (com.bwzy.wap.proxy.model), which the app parses replies into with Gson.
package com.bwzy.wap.proxy.model.content;

import java.io.Serializable;

public class CategoryItemModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String categoryid;
	private String entryid;
	private String date;
	private String text;

	public String getCategoryid() {
		return categoryid;
	}

	public String getEntryid() {
		return entryid;
	}

	public String getDate() {
		return date;
	}

	public String getText() {
		return text;
	}
}
