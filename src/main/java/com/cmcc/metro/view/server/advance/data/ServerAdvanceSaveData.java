/*
 * Holds the fields of one advanced-service order in static fields shared by the whole process, so
 * any screen can read or write them without passing an object around; clearData empties most of
 * them.
 */
package com.cmcc.metro.view.server.advance.data;

public class ServerAdvanceSaveData {
	public static String phoneNum;
	public static String phoneAddress;
	public static String moneyTotal;
	public static String hallCode;
	public static String mainId;
	public static String mainProduct;

	public static String optionalPackage;// 可选包
	public static String userphonenumber;// 用途手机号*
	public static String optionName;
	public static int tibleId;
	public static String flowId;
	public static String phoneType;

	public static String openMoney;
	public static String productName;
	public static String idNumber;

	/**
	 * Sets the string fields to null, but userphonenumber and tibleId are not touched and keep
	 * their values after the call.
	 */
	public static void clearData() {
		phoneNum = null;
		phoneAddress = null;
		moneyTotal = null;
		hallCode = null;
		mainId = null;
		mainProduct = null;
		optionalPackage = null;
		optionName = null;
		idNumber = null;
		flowId = null;
		phoneType = null;
		openMoney = null;
		productName = null;
	}
}
