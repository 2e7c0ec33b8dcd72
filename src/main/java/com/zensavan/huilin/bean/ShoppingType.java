/*
 * Carries cart totals and type codes as strings with no logic; payType and deliveryType hold digit
 * codes that are compared as text.
 */
package com.zensavan.huilin.bean;

/**
 * 安心购购物车 总价
 */
public class ShoppingType {
	public String depositType;
	public String payType;// "payType": "2" ,//支付类型判断 0-取消支付，1-自行支付，2-送货上门支付
	public String deliveryType;// "deliveryType":
								// "1",//送货方式判断，0—自行提货，1—到店自提，2—送货上门
	public String originalprice;
	public String total;
	public String groupBuyingMoney;
	public String sptotalmomey;
}
