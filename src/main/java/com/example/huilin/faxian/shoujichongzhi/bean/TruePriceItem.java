/*
 * Holds the actual prices for six fixed top-up amounts, one string field per amount, each with a
 * plain getter and setter. The getters keep the underscore of their fields, such as
 * getOne_hundred. Because the prices are text, a caller parses them before any arithmetic and must
 * allow for null when a field was never set.
 */
package com.example.huilin.faxian.shoujichongzhi.bean;

/**
 * 话费 30、50、100、200、300、500 元的实际价格。
 */
public class TruePriceItem {
	private String thirty;
	private String fifty;
	private String one_hundred;
	private String two_hundred;
	private String three_hundred;
	private String five_hundred;

	public String getThirty() {
		return thirty;
	}

	public void setThirty(String thirty) {
		this.thirty = thirty;
	}

	public String getFifty() {
		return fifty;
	}

	public void setFifty(String fifty) {
		this.fifty = fifty;
	}

	public String getOne_hundred() {
		return one_hundred;
	}

	public void setOne_hundred(String one_hundred) {
		this.one_hundred = one_hundred;
	}

	public String getTwo_hundred() {
		return two_hundred;
	}

	public void setTwo_hundred(String two_hundred) {
		this.two_hundred = two_hundred;
	}

	public String getThree_hundred() {
		return three_hundred;
	}

	public void setThree_hundred(String three_hundred) {
		this.three_hundred = three_hundred;
	}

	public String getFive_hundred() {
		return five_hundred;
	}

	public void setFive_hundred(String five_hundred) {
		this.five_hundred = five_hundred;
	}
}
