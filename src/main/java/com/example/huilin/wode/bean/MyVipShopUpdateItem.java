/*
 * Plain bean for the reply after switching member shop. The prize fields are public; the gift type
 * and gift texts are private behind accessors.
 */
package com.example.huilin.wode.bean;

import java.util.ArrayList;

/**
 * 切换会员店后的返回：抽奖和满赠。
 */
public class MyVipShopUpdateItem {
	public int prize;	// 3：中奖
	public int isprize;	// 1：有抽奖
	public String url;	// 抽奖页面
	private int type;	// 1：有满赠
	private ArrayList<String> fullgiftstxt;	// 满赠文字

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public ArrayList<String> getFullgiftstxt() {
		return fullgiftstxt;
	}

	public void setFullgiftstxt(ArrayList<String> fullgiftstxt) {
		this.fullgiftstxt = fullgiftstxt;
	}
}
