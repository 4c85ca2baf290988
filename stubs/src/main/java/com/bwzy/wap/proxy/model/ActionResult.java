// Stands in for the carrier server's model library (com.bwzy.wap.proxy.model), which the app parses replies into with Gson.
package com.bwzy.wap.proxy.model;

import com.bwzy.wap.proxy.model.flow.UserActionModel;

import java.io.Serializable;
import java.util.List;

public class ActionResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String result;
	private String resultnotion;
	private List<UserActionModel> userActions;

	public String getResult() {
		return result;
	}

	public String getResultnotion() {
		return resultnotion;
	}

	public List<UserActionModel> getUserActions() {
		return userActions;
	}
}
