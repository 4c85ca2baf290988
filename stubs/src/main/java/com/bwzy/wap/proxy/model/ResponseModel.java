// Stands in for the carrier server's model library (com.bwzy.wap.proxy.model), which the app parses replies into with Gson.
package com.bwzy.wap.proxy.model;

import com.bwzy.wap.proxy.model.content.CategoryModel;
import com.bwzy.wap.proxy.model.content.ContentModel;
import com.bwzy.wap.proxy.model.flow.OpinionListModel;

import java.io.Serializable;

public class ResponseModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private CategoryModel items;
	private ContentModel content;
	private OpinionListModel opinionList;
	private ActionResult actionresult;

	public CategoryModel getItems() {
		return items;
	}

	public ContentModel getContent() {
		return content;
	}

	public OpinionListModel getOpinionList() {
		return opinionList;
	}

	public ActionResult getActionresult() {
		return actionresult;
	}
}
