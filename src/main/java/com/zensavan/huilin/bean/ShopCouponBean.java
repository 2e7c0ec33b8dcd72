/*
 * Holds one shop coupon as string fields with getters and setters. The received flag is stored as
 * text but exposed only as a boolean that is true just when the text equals "1".
 */
package com.zensavan.huilin.bean;

public class ShopCouponBean {
	private String couponid;
	private String cpfirst;
	private String cplast;
	private String validatetime;
	private String cplastmoney;
	private String scope;
	private String received;
	private String cpname;
	private String couponsource;
	/**
	 * Null-safe, because "1".equals(null) is false; a missing value, "0" or "true" all read as not
	 * received.
	 */
	public boolean getReceived() {
		return "1".equals(received);
	}

	public String getCouponid() {
		return couponid;
	}

	public void setCouponid(String couponid) {
		this.couponid = couponid;
	}

	public String getCpfirst() {
		return cpfirst;
	}

	public void setCpfirst(String cpfirst) {
		this.cpfirst = cpfirst;
	}

	public String getCplast() {
		return cplast;
	}

	public void setCplast(String cplast) {
		this.cplast = cplast;
	}

 

	public String getValidatetime() {
		return validatetime;
	}

	public void setValidatetime(String validatetime) {
		this.validatetime = validatetime;
	}

	public String getCplastmoney() {
		return cplastmoney;
	}

	public void setCplastmoney(String cplastmoney) {
		this.cplastmoney = cplastmoney;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}
 

	public String getCpname() {
		return cpname;
	}

	public void setCpname(String cpname) {
		this.cpname = cpname;
	}

	public String getCouponsource() {
		return couponsource;
	}

	public void setCouponsource(String couponsource) {
		this.couponsource = couponsource;
	}

	/**
	 * Takes the raw string; no getter returns it unchanged, only the boolean form above.
	 */
	public void setReceived(String received) {
		this.received=received;
		
	}
}
