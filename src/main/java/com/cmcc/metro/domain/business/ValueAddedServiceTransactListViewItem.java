package com.cmcc.metro.domain.business;

import java.io.Serializable;

/**
 * One value-added service row: id (entry or product id sent when ordering), the two display
 * lines, and the category id of a category row. Serializable because lists of it and single
 * items travel in the "param" intent extra.
 */
public class ValueAddedServiceTransactListViewItem implements Serializable {
	/**
	 * All four fields are Strings, so the whole item serializes. A non-serializable field added
	 * here would make putting it into the intent extra fail.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String title1;
	private String title2;
	private String categoryid;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle1() {
		return title1;
	}

	public void setTitle1(String title1) {
		this.title1 = title1;
	}

	public String getTitle2() {
		return title2;
	}

	public void setTitle2(String title2) {
		this.title2 = title2;
	}

	public String getCategoryid() {
		return categoryid;
	}

	public void setCategoryid(String categoryid) {
		this.categoryid = categoryid;
	}
}
