package com.cmcc.metro.domain.business;

import java.util.List;

/**
 * A group of searchable businesses sharing one notice (group key). The title is the group code
 * that prefixes the search key "title:childDate".
 */
public class GroupEntity {
	private String notice;
	private String title;
	private String data;
	/**
	 * The constructor sets neither data nor child, so both stay null until their setters run.
	 */
	private List<ChildEntity> child;

	public GroupEntity(String notice, String title) {
		this.notice = notice;
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public List<ChildEntity> getChild() {
		return child;
	}

	public void setChild(List<ChildEntity> child) {
		this.child = child;
	}
}
