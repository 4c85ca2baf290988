// Stands in for the carrier server's model library (com.bwzy.wap.proxy.model), which the app parses replies into with Gson.
package com.bwzy.wap.proxy.model.flow;

import java.io.Serializable;

public class UserActionModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String type;

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}
}
