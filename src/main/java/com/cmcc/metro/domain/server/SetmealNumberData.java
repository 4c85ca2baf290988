package com.cmcc.metro.domain.server;

/**
 * One cell of the choose-a-number screens: a candidate or saved phone number with its brand,
 * monthly fee (monery), total to pay (endmoney), type ("1" 普通号码, "2" 抢号, "3" 情侣号码) and
 * tariff/product, or, in the selector grids, only a label (text) and whether it is selected.
 * In saved numbers, text holds the number's city.
 */
public class SetmealNumberData {
	/**
	 * All values are kept as the server's strings. monery and endmoney are not parsed here, so the
	 * caller handles their formatting.
	 */
	private String number;
	private String brand;
	private String monery;
	private String endmoney;
	private String text;
	private String typenumber;
	private String producttariff;
	private String productid;
	/**
	 * Defaults to false; getData still sets it explicitly for each selector cell.
	 */
	private boolean isclick;

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getMonery() {
		return monery;
	}

	public void setMonery(String monery) {
		this.monery = monery;
	}

	public String getEndmoney() {
		return endmoney;
	}

	public void setEndmoney(String endmoney) {
		this.endmoney = endmoney;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getTypenumber() {
		return typenumber;
	}

	public void setTypenumber(String typenumber) {
		this.typenumber = typenumber;
	}

	/**
	 * producttariff and productid have setters only; nothing in this class reads them back.
	 */
	public void setProducttariff(String producttariff) {
		this.producttariff = producttariff;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}

	public boolean isIsclick() {
		return isclick;
	}

	public void setIsclick(boolean isclick) {
		this.isclick = isclick;
	}
}
