// Stands in for the carrier server's model library (com.bwzy.wap.proxy.model), which the app parses replies into with Gson.
package com.bwzy.wap.proxy.model.content;

import java.io.Serializable;
import java.util.List;

public class ContentModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String dept;
	private String draft;
	private String wapday;
	private String entryid;
	private List<ContentItemModel> contentItems;
	private List<AttachmentModel> attachmentList;

	public String getTitle() {
		return title;
	}

	public String getDept() {
		return dept;
	}

	public String getDraft() {
		return draft;
	}

	public String getWapday() {
		return wapday;
	}

	public String getEntryid() {
		return entryid;
	}

	public List<ContentItemModel> getContentItems() {
		return contentItems;
	}

	public List<AttachmentModel> getAttachmentList() {
		return attachmentList;
	}
}
