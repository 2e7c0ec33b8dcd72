/*
 * Carries a single public field, orderid, the transaction number.
 */
package com.example.huilin.shouye.bean;

public class LiuliangpayItem {
	
	public String orderid; //交易号

}
