package com.example.huilin.gouwu.bean;

/**
 * 搜索到的一家会员店。
 */
public class ShopInfoItem {
	private String shop_id;
	private String shop_name;
	private String shop_address;
	private String shop_photo;
	private String distance;	// 距离（km）
	private String double_twelve_sign;	// 以 1 结尾为参加双十二
	private int flag_activity;	// 1：有活动
	private int isVip;	// 1：会员店

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public String getShop_address() {
		return shop_address;
	}

	public void setShop_address(String shop_address) {
		this.shop_address = shop_address;
	}

	public String getShop_photo() {
		return shop_photo;
	}

	public void setShop_photo(String shop_photo) {
		this.shop_photo = shop_photo;
	}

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
