// Stands in for the carrier server's model library (com.bwzy.wap.proxy.model), which the app parses replies into with Gson.
package com.bwzy.wap.proxy.model.content;

import com.bwzy.wap.proxy.model.filter.FilterModel;

import java.io.Serializable;
import java.util.List;

public class CategoryModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<CategoryItemModel> items;
	private FilterModel filter;

	public List<CategoryItemModel> getItems() {
		return items;
	}

	public FilterModel getFilter() {
		return filter;
	}
}
