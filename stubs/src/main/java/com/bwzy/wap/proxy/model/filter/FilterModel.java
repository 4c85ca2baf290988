// Stands in for the carrier server's model library (com.bwzy.wap.proxy.model), which the app parses replies into with Gson.
package com.bwzy.wap.proxy.model.filter;

import java.io.Serializable;
import java.util.List;

public class FilterModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<QueryModel> query;

	public List<QueryModel> getQuery() {
		return query;
	}
}
