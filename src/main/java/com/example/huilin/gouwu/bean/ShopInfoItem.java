/*
 * Adds a distance, an event sign and two int flags to the shop fields of its parent class. The
 * flags are primitive ints that read 0 until set. The distance is text, so it is parsed before any
 * sort or comparison.
 */
package com.example.huilin.gouwu.bean;

/**
 * 搜索到的一家会员店（店铺编号、名称、地址、图片同新版的 ShopInfoItem）。
 */
public class ShopInfoItem extends com.zensavan.huilin.bean.ShopInfoItem {
	private String distance;	// 距离（km）
	private String double_twelve_sign;	// 以 1 结尾为参加双十二
	private int flag_activity;	// 1：有活动
	private int isVip;	// 1：会员店

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getDouble_twelve_sign() {
		return double_twelve_sign;
	}

	public void setDouble_twelve_sign(String double_twelve_sign) {
		this.double_twelve_sign = double_twelve_sign;
	}

	public int getFlag_activity() {
		return flag_activity;
	}

	public void setFlag_activity(int flag_activity) {
		this.flag_activity = flag_activity;
	}

	public int getIsVip() {
		return isVip;
	}

	public void setIsVip(int isVip) {
		this.isVip = isVip;
	}
}
