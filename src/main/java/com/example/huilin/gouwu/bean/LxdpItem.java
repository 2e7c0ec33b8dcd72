/*
 * Holds one record of seven String fields and six int fields, each read and written through a
 * plain getter and setter pair. No accessor checks, trims or converts its value, so a caller gets
 * back exactly what was set: null for an unset string and 0 for an unset int. VipShopItem uses the
 * same field names but stores the counts as Strings.
 */
package com.example.huilin.gouwu.bean;

public class LxdpItem {

	private String orgphoto;
	private String headpic;
	private String shop_name;
	private String orgaddress;
	private String description;
	/**
	 * isVip is an int, not a boolean, so callers test it by value; no constants here say which
	 * numbers mean what.
	 */
	private int isVip;
	private String representative;
	private String representativephone;
	/**
	 * praised and collected are stored apart from praised_number, and setting one never updates
	 * another, so callers must keep them consistent themselves.
	 */
	private int praised;
	private int collected;
	private int praised_number;
	private int product_number;
	private int product_saled_number;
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
