package com.cmcc.metro.domain.business;

/**
 * A searchable business inside a GroupEntity: its code (date) and its display name (user).
 */
public class ChildEntity {
	private String date;
	private String user;

	/**
	 * Both values are stored as given; null is not rejected.
	 */
	public ChildEntity(String date, String user) {
		this.date = date;
		this.user = user;
	}

	public String getDate() {
		return date;
	}

	public String getUser() {
		return user;
	}
}
