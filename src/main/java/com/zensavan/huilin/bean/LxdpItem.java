/*
 * Holds a shop's profile as private fields behind plain getter and setter pairs with no checks.
 * The flags collected, praised and isVip and the counters are primitive ints, so they read 0 when
 * never set, while the text fields read null.
 */
package com.zensavan.huilin.bean;

public class LxdpItem {

	private String shop_name; // 商家名称
	private String orgaddress; // 地址
	private String description; // 简介
	private String representative; // 联系人
	private String representativephone; // 联系人电话
	private int collected; // 是否关注
	private int praised; // 是否点赞
	/**
	 * setPraised does not touch praised_number. Code that changes one must set the other itself.
	 */
	private int praised_number; // 点赞数量
	private int product_number; // 商品数量
	private int product_saled_number; // 累计售卖商品数
	/**
	 * orgphoto and headpic are separate images, and neither getter falls back to the other.
	 */
	private String orgphoto;
	private String headpic;
	/**
	 * isVip uses camel case while the other fields use underscores, so any name-based mapping must
	 * match each spelling as written.
	 */
	private int isVip;


	public int getIsVip() {
		return isVip;
	}

	public void setIsVip(int isVip) {
		this.isVip = isVip;
	}

	public String getOrgphoto() {
		return orgphoto;
	}

	public void setOrgphoto(String orgphoto) {
		this.orgphoto = orgphoto;
	}

	public String getHeadpic() {
		return headpic;
	}

	public void setHeadpic(String headpic) {
		this.headpic = headpic;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public String getOrgaddress() {
		return orgaddress;
	}

	public void setOrgaddress(String orgaddress) {
		this.orgaddress = orgaddress;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getRepresentative() {
		return representative;
	}

	public void setRepresentative(String representative) {
		this.representative = representative;
	}

	public String getRepresentativephone() {
		return representativephone;
	}

	public void setRepresentativephone(String representativephone) {
		this.representativephone = representativephone;
	}

	public int getCollected() {
		return collected;
	}

	public void setCollected(int collected) {
		this.collected = collected;
	}

	public int getPraised() {
		return praised;
	}

	public void setPraised(int praised) {
		this.praised = praised;
	}

	public int getPraised_number() {
		return praised_number;
	}

	public void setPraised_number(int praised_number) {
		this.praised_number = praised_number;
	}

	public int getProduct_number() {
		return product_number;
	}

	public void setProduct_number(int product_number) {
		this.product_number = product_number;
	}

	public int getProduct_saled_number() {
		return product_saled_number;
	}

	public void setProduct_saled_number(int product_saled_number) {
		this.product_saled_number = product_saled_number;
	}

}
