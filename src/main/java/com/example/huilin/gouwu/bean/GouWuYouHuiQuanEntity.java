/*
 * Plain holder for one coupon, filled through setters and read through getters with no checks or
 * conversion. The field types differ: most are strings, amount and couponid are boxed Integers,
 * and cplastmoney is a primitive double.
 */
package com.example.huilin.gouwu.bean;

public class GouWuYouHuiQuanEntity {
	private String activitycode;	//优惠券id
	private String couponsource;	//优惠券发行号码
	private String cpname;			//优惠券名称
	private String cplast;			//优惠券有效期末
	private String cpcope;			//优惠券代号
	private String cpfirst;			//优惠券有效期初
	private String scope;			//优惠券适用商品
	/**
	 * Boxed, so it stays null when never set, and unboxing it into an int then throws
	 * NullPointerException.
	 */
	private Integer amount; 		// 金额1折扣型
	private String cpfirstmoney;		//满减型
	/**
	 * Primitive double, so it reads 0.0 when never set, while cpfirstmoney next to it is a string.
	 */
	private double cplastmoney;		//折扣型
	private String validatetime; 	// 有效期
	/**
	 * Starts at 0 rather than null, so getCouponid returns 0 until a setter call replaces it;
	 * setting null is still allowed.
	 */
	private Integer couponid = 0;			//优惠券的id
	/**
	 * Kept as a string, so a type check compares text such as "2" rather than a number.
	 */
	private String coupontype;		// 优惠券类型1抵值券、2满减券、3折扣券
	private String realmoney;		//真实金额
	private String identityname;		//打折券
	
	public String getIdentityname() {
		return identityname;
	}

	public void setIdentityname(String identityname) {
		this.identityname = identityname;
	}

	public String getCpcope() {
		return cpcope;
	}

	public void setCpcope(String cpcope) {
		this.cpcope = cpcope;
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

	public String getActivitycode() {
		return activitycode;
	}

	public void setActivitycode(String activitycode) {
		this.activitycode = activitycode;
	}

	public String getCouponsource() {
		return couponsource;
	}

	public void setCouponsource(String couponsource) {
		this.couponsource = couponsource;
	}

	public Integer getAmount() {
		return amount;
	}

	public void setAmount(Integer amount) {
		this.amount = amount;
	}

	public String getValidatetime() {
		return validatetime;
	}

	public void setValidatetime(String validatetime) {
		this.validatetime = validatetime;
	}

	public Integer getCouponid() {
		return couponid;
	}

	public void setCouponid(Integer couponid) {
		this.couponid = couponid;
	}
	
	public String getCpfirstmoney() {
		return cpfirstmoney;
	}

	public void setCpfirstmoney(String cpfirstmoney) {
		this.cpfirstmoney = cpfirstmoney;
	}

	public String getCoupontype() {
		return coupontype;
	}

	public void setCoupontype(String coupontype) {
		this.coupontype = coupontype;
	}

	public double getCplastmoney() {
		return cplastmoney;
	}

	public void setCplastmoney(double cplastmoney) {
		this.cplastmoney = cplastmoney;
	}

	public String getRealmoney() {
		return realmoney;
	}

	public void setRealmoney(String realmoney) {
		this.realmoney = realmoney;
	}

}
