// Stands in for the carrier server's model library (com.bwzy.wap.proxy.model), which the app parses replies into with Gson.
package com.bwzy.wap.proxy.model.content;

import java.io.Serializable;

public class AttachmentModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String type;
	private String user;
	private String date;
	private String describe;
	private String link;
	private String bakstr_a;
	private String bakstr_b;
	private String bakstr_c;
	private String bakstr_d;

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getUser() {
		return user;
	}

	public String getDate() {
		return date;
	}

	public String getDescribe() {
		return describe;
	}

	public String getLink() {
		return link;
	}

	public String getBakstr_a() {
		return bakstr_a;
	}

	public String getBakstr_b() {
		return bakstr_b;
	}

	public String getBakstr_c() {
		return bakstr_c;
	}

	public String getBakstr_d() {
		return bakstr_d;
	}
}
