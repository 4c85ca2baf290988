package com.cmcc.metro.domain;

/**
 * One cell of a menu grid or list: title, content line (shown as HTML), icon (drawable resource
 * id) and background (colour resource id). Some screens use id as a selection flag.
 */
public class HomeDataModel {
	/**
	 * Set by the static data builders. icon and bg_color hold resource ids, so they only mean
	 * something together with the app's R class, not as raw colours.
	 */
	private int id;
	private String title;
	private String content;
	private int icon;
	private int bg_color;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public int getBg_color() {
		return bg_color;
	}

	public void setBg_color(int bg_color) {
		this.bg_color = bg_color;
	}
}
