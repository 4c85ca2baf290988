// Stands in for the carrier server's model library (com.bwzy.wap.proxy.model), which the app parses replies into with Gson.
package com.bwzy.wap.proxy.model.flow;

import com.bwzy.wap.proxy.model.content.ContentItemModel;

import java.io.Serializable;
import java.util.List;

public class OpinionTask implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String sendedDate;
	private List<ContentItemModel> opinions;

	public String getName() {
		return name;
	}

	public String getSendedDate() {
		return sendedDate;
	}

	public List<ContentItemModel> getOpinions() {
		return opinions;
	}
}
