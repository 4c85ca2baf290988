// Stands in for the carrier server's model library (com.bwzy.wap.proxy.model), which the app parses replies into with Gson.
package com.bwzy.wap.proxy.model.filter;

import java.io.Serializable;

public class QueryModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String defaultValue;

	public String getDefaultValue() {
		return defaultValue;
	}
}
