package com.example.huilin.gouwu.bean;

/**
 * Here cplastmoney is a string, while GouWuYouHuiQuanEntity holds it as a double.
 */
public class HYDYouhuijuanListItem {

	public int received;//0表示未领取，1表示已领取,
	public String cpname;//优惠券名称
	public String cplastmoney;//优惠券面额
	public String cpfirst;//开始时间
	public String cplast;//截止时间
	public String validatetime;//有效天数
	public String scope;//适用范围
	public String couponsource;//优惠券发行号码
	public int couponid;//优惠券id
}
