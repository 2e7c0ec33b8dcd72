/*
 * Holds one record whose twelve private String fields are reached through getters and setters,
 * while isVip and flag_activity are public ints read and written directly. No accessor converts or
 * checks a value, so an unset string comes back null.
 */
package com.example.huilin.gouwu.bean;

public class VipShopItem {

	private String orgphoto;
	private String headpic;
	private String shop_name;
	private String representative;
	private String orgaddress;
	private String representativephone;
	/**
	 * collected, praised and the three count fields are Strings here, though LxdpItem keeps the
	 * same names as int. A caller must parse them before doing arithmetic, and a null or
	 * non-numeric value makes that parse throw.
	 */
	private String collected;
	private String praised;
	private String praised_number;
	private String product_number;
	private String product_saled_number;
	private String description;
	/**
	 * Unlike the other fields, these two are public with no accessors; each reads 0 until
	 * assigned.
	 */
	public int isVip;
	public int flag_activity;
	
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
	public String getRepresentative() {
		return representative;
	}
	public void setRepresentative(String representative) {
		this.representative = representative;
	}
	public String getOrgaddress() {
		return orgaddress;
	}
	public void setOrgaddress(String orgaddress) {
		this.orgaddress = orgaddress;
	}
	public String getRepresentativephone() {
		return representativephone;
	}
	public void setRepresentativephone(String representativephone) {
		this.representativephone = representativephone;
	}
	public String getCollected() {
		return collected;
	}
	public void setCollected(String collected) {
		this.collected = collected;
	}
	public String getPraised() {
		return praised;
	}
	public void setPraised(String praised) {
		this.praised = praised;
	}
	public String getPraised_number() {
		return praised_number;
	}
	public void setPraised_number(String praised_number) {
		this.praised_number = praised_number;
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
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
}
