/*
 * Holds one recharge record as strings for display, with one getter and one setter per field and
 * no logic. Status codes, amounts, times and type codes all stay as raw text, so any comparison or
 * arithmetic has to parse them first. Only payStatus has a non-null default; every other field is
 * null until set.
 */
package com.zensavan.huilin.bean;

public class RechargeRecordItem {
	/** 支付状态 3待支付 4充值中，5充值成功 6充值失败 7退款中 8已退款 9退款失败 */
	private String payStatus = "";
	/**
	 * 集市 流量充值
	 */
	private String attribution;
	/**
	 * 充值时间 yyyy-MM-dd HH:mm:ss
	 */
	private String createTime;
	/**
	 * 充值账号/流量充值为usernumber/城市指定为usernumber
	 */
	private String phonenNum;
	/**
	 * 实际充值金额,单位分，5000为50元
	 */
	private String realPrice;
	/**
	 * 如果是集市充值为：0未充值 1充值中 2已充值 5充值失败， 如果 是充值列表，本字段为：1充值中 2充值成功 5充值失败
	 */
	private String rechargeStatus;
	/**
	 * 充值类型，A为话费充值，B为流量充值，C为加油卡充值，h为安心购,1为省份指定，3为区县指定
	 */
	private String type;
	/**
	 * 套餐单位
	 */
	private String rechargeUnit;
	/**
	 * 1 有使用 0没有使用
	 */
	private String isExistCoupon;
	/**
	 * @Fields recordId : 充值记录ID
	 */
	private String recordId;
	/**
	 * 充值面值 加油卡使用
	 */
	private String sales;
	/**
	 * 正常充值订单的状态，5代表充值成功，9代表成功失败
	 */
	private String status;
	/**
	 * 支付时间
	 */
	private String endPayTime;
	/**
	 * No default, so it stays null until setRechareName is called.
	 */
	private String rechareName;

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getRechareName() {
		return rechareName;
	}

	public void setRechareName(String rechareName) {
		this.rechareName = rechareName;
	}

	/**
	 * Starts as an empty string rather than null, so it is non-null before being set, unless
	 * setPayStatus is passed null.
	 */
	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	/**
	 * Kept as text with no conversion; getting yuan means parsing and dividing by 100, e.g. "5000"
	 * becomes 50.
	 */
	public String getRealPrice() {
		return realPrice;
	}

	public void setRealPrice(String realPrice) {
		this.realPrice = realPrice;
	}

	public String getPhonenNum() {
		return phonenNum;
	}

	public void setPhonenNum(String phonenNum) {
		this.phonenNum = phonenNum;
	}

	/**
	 * The meaning of a code depends on which list the record came from, so the same value can
	 * stand for different states.
	 */
	public String getRechargeStatus() {
		return rechargeStatus;
	}

	public void setRechargeStatus(String rechargeStatus) {
		this.rechargeStatus = rechargeStatus;
	}

	/**
	 * Letters and digits share this field and the codes include a lowercase h, so compare with
	 * equals and keep the case.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRechargeUnit() {
		return rechargeUnit;
	}

	public void setRechargeUnit(String rechargeUnit) {
		this.rechargeUnit = rechargeUnit;
	}

	public String getAttribution() {
		return attribution;
	}

	public void setAttribution(String attribution) {
		this.attribution = attribution;
	}

	public String getIsExistCoupon() {
		return isExistCoupon;
	}

	public void setIsExistCoupon(String isExistCoupon) {
		this.isExistCoupon = isExistCoupon;
	}

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public String getSales() {
		return sales;
	}

	public void setSales(String sales) {
		this.sales = sales;
	}

	/**
	 * Separate from payStatus and rechargeStatus; all three are raw strings and are not kept
	 * consistent with each other here.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getEndPayTime() {
		return endPayTime;
	}

	public void setEndPayTime(String endPayTime) {
		this.endPayTime = endPayTime;
	}
}
