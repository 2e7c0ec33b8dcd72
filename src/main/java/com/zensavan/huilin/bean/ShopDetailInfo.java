/*
 * Holds the data for a shop's detail page: address, representative, description, counts, photos,
 * business hours and a list of head activities. The flag fields isVip, praised and flag_activity
 * are stored as server strings and read back as booleans that are true only for "1". The three
 * count fields start at "0", so they are non-null before they are set; the other strings start as
 * null. setRepresentativephone returns this for chaining, while the other setters return void.
 */
package com.zensavan.huilin.bean;

import java.util.List;

/**
 * 商铺详情
 */
public class ShopDetailInfo {
	/**
	 * The three flag getters all use "1".equals, so null or any other text gives false; e.g. isVip
	 * set to "0", "true" or null reads as not VIP.
	 */
	public boolean getIsVip() {
		return "1".equals(isVip);
	}
	public boolean getPraised() {
		return "1".equals(praised);
	}
	public boolean getFlag_activity(){
      return  "1".equals(flag_activity);
	}

	/**
	 * Returns the stored list itself, which is null until set.
	 */
	public List<HeadActivityItem> getHeadActivityList() {
		return headActivityList;
	}

	public void setHeadActivityList(List<HeadActivityItem> headActivityList) {
		this.headActivityList = headActivityList;
	}

	public String getRepresentativephone() {
		return representativephone;
	}
	/**
	 * The only setter here that returns this, so only it can start a chain.
	 */
	public ShopDetailInfo setRepresentativephone(String representativephone) {
		this.representativephone = representativephone;
        return this;
	}
	public void setIsVip(String isVip) {
		this.isVip=isVip;
	}

	/**
	 * Kept as a raw string, not turned into a boolean as the flags above are.
	 */
	public String getUnExpired() {
		return unExpired;
	}

	public void setUnExpired(String unExpired) {
		this.unExpired = unExpired;
	}

	/**
	 * 是否已收藏
	 */
	private String collected;
	public String getCollected() {
		return collected;
	}

	public void setCollected(String collected) {
		this.collected = collected;
	}

	/** 实体门店照片 */
	private String orgphoto;

	public String getOrgphoto() {
		return orgphoto;
	}

	public void setOrgphoto(String orgphoto) {
		this.orgphoto = orgphoto;
	}

	/**
	 * Raw flag text; read it through getFlag_activity, which gives true only for "1".
	 */
	private String flag_activity;
	/** 实体门店地址 */
	private String orgaddress;
	/** 代表人 */
	private String representative;
	private String shop_name;
	/** 商家主页图片地址 */
	private String headpic;
	/** 代表人电话 */
	private String representativephone;
	/** 店铺简介 */
	private String description;
	/** 商品数量 */
	private String product_number = "0";
	/** 已售数量 */
	private String product_saled_number = "0";
	/** 点赞数量 */
	private String praised_number = "0";
	/**
	 * Raw text for the praised flag; getPraised turns it into a boolean.
	 */
	private String praised;
	/**
	 * Photo list; null until setOrgpiclist is called.
	 */
	private List<String> orgpiclist;
	/** 主营产品 */
	private String spflname;
	// 营业开始时间
	private String businestarttime;
	// 营业结束时间
	private String businendtime;
	// 是否返回有未过期补贴信息
	private String unExpired;
	/**
	 * Raw VIP flag; getIsVip gives true only for "1".
	 */
	private String isVip;
	private List<HeadActivityItem> headActivityList;
	public String getOrgaddress() {
		return orgaddress;
	}

	public void setOrgaddress(String orgaddress) {
		this.orgaddress = orgaddress;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public String getHeadpic() {
		return headpic;
	}

	public void setHeadpic(String headpic) {
		this.headpic = headpic;
	}

	public String getRepresentative() {
		return representative;
	}

	public void setRepresentative(String representative) {
		this.representative = representative;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getProduct_number() {
		return product_number;
	}

	public void setProduct_number(String product_number) {
		this.product_number = product_number;
	}

	public String getProduct_saled_number() {
		return product_saled_number;
	}

	public void setProduct_saled_number(String product_saled_number) {
		this.product_saled_number = product_saled_number;
	}

	public String getPraised_number() {
		return praised_number;
	}

	public void setPraised_number(String praised_number) {
		this.praised_number = praised_number;
	}

	/**
	 * The flag setters take the raw string, and no getter returns it unchanged.
	 */
	public void setPraised(String praised) {
		this.praised=praised;
	}

	public void setFlag_activity(String flag_activity) {
		this.flag_activity=flag_activity;

	}

	public List<String> getOrgpiclist() {
		return orgpiclist;
	}

	public void setOrgpiclist(List<String> orgpiclist) {
		this.orgpiclist = orgpiclist;
	}

	public String getSpflname() {
		return spflname;
	}

	public void setSpflname(String spflname) {
		this.spflname = spflname;
	}

	public String getBusinestarttime() {
		return businestarttime;
	}

	public void setBusinestarttime(String businestarttime) {
		this.businestarttime = businestarttime;
	}

	public String getBusinendtime() {
		return businendtime;
	}

	public void setBusinendtime(String businendtime) {
		this.businendtime = businendtime;
	}
}
