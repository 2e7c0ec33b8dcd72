/*
 * Holds one product in a list: ids, name, picture address, type tag, two prices, start and end
 * times, stock left and purchase limit. The prices are doubles, while the times and counts are
 * strings that callers must parse. promotionId is the only public field and has no accessors.
 */
package com.example.huilin.gouwu.bean;

/**
 * 商品列表中的一个商品。
 */
public class ShangpinItem {
	/**
	 * Public and without a getter or setter, unlike every other field here, so it is read and
	 * written directly.
	 */
	public String promotionId;
	private String spxxno;	// 商品编号
	private String orgid;
	private String spxxname;
	private String jpgorder;	// 图片地址
	private String sptag;	// 商品类型
	/**
	 * A double, so an amount such as 0.1 has no exact binary value and sums can show small errors.
	 */
	private double price;	// 活动价
	private double originalprice;	// 原价
	/**
	 * Held as text, so parse it, for example with Long.parseLong, before comparing it with another
	 * time.
	 */
	private String begintime;	// 开始时间（毫秒）
	private String endtime;	// 结束时间（毫秒）
	private String limitnum;	// 剩余数量
	private String limitbuynum;	// 限购数量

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

	public String getSptag() {
		return sptag;
	}

	public void setSptag(String sptag) {
		this.sptag = sptag;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getOriginalprice() {
		return originalprice;
	}

	public void setOriginalprice(double originalprice) {
		this.originalprice = originalprice;
	}

	public String getBegintime() {
		return begintime;
	}

	public void setBegintime(String begintime) {
		this.begintime = begintime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getLimitnum() {
		return limitnum;
	}

	public void setLimitnum(String limitnum) {
		this.limitnum = limitnum;
	}

	public String getLimitbuynum() {
		return limitbuynum;
	}

	public void setLimitbuynum(String limitbuynum) {
		this.limitbuynum = limitbuynum;
	}
}
