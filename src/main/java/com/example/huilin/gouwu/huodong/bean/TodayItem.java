/*
 * Holds one discount or flash sale product: ids, shop name, product name, picture address, three
 * prices and the sold count, all stored as strings with plain accessors. Because the prices are
 * text, any comparison or sum needs parsing first. Double.parseDouble throws on an empty or
 * non-numeric value and on null.
 */
package com.example.huilin.gouwu.huodong.bean;

/**
 * 今日特价、秒杀列表中的一个商品。
 */
public class TodayItem {
	private String spxxno;
	private String orgid;
	private String orgname;
	private String spxxname;
	private String jpgorder;	// 图片地址
	private String price;	// 活动价
	/**
	 * A third price kept beside price and originalprice. Nothing in this class relates the three
	 * to each other.
	 */
	private String salesprice;
	private String originalprice;	// 原价
	private String amount;	// 已售数量

	public String getSpxxno() {
		return spxxno;
	}

	public void setSpxxno(String spxxno) {
		this.spxxno = spxxno;
	}

	public String getOrgid() {
		return orgid;
	}

	public void setOrgid(String orgid) {
		this.orgid = orgid;
	}

	public String getOrgname() {
		return orgname;
	}

	public void setOrgname(String orgname) {
		this.orgname = orgname;
	}

	public String getSpxxname() {
		return spxxname;
	}

	public void setSpxxname(String spxxname) {
		this.spxxname = spxxname;
	}

	public String getJpgorder() {
		return jpgorder;
	}

	public void setJpgorder(String jpgorder) {
		this.jpgorder = jpgorder;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSalesprice() {
		return salesprice;
	}

	public void setSalesprice(String salesprice) {
		this.salesprice = salesprice;
	}

	public String getOriginalprice() {
		return originalprice;
	}

	public void setOriginalprice(String originalprice) {
		this.originalprice = originalprice;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
}
