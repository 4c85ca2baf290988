/*
 * Result of one login call, filled tag by tag from the server's XML reply by
 * LoginhandlerService.parseLogin. A tag absent from the reply leaves its field null, and result is
 * OK only when the login succeeded.
 */
package com.cmcc.metro.login.xml;

/**
 * 登录返回结果，由登录接口返回的XML解析得到
 */
public class LoginEntity {
	private String result;//OK为登录成功，否则为失败原因
	private String customer;//客户姓名
	private String brand;//品牌
	private String fee;//话费余额
	private String sessionid;//会话id
	private String username;//手机号码

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getCustomer() {
		return customer;
	}

	public void setCustomer(String customer) {
		this.customer = customer;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
