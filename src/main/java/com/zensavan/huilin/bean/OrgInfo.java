/*
 * Plain holder for store profile data, with public fields and no methods, where counts are ints
 * defaulting to 0 and texts are Strings defaulting to null.
 */
package com.zensavan.huilin.bean;

public class OrgInfo {

	public int collected;


	public String description;

	public String headpic;
	public String representative;
	public String representativephone;

	public String orgaddress;

	public String orgphoto;

	public int praised;

	public int praised_number;

	public int product_number;

	public int product_saled_number;

	public String shop_name;

	public int isVip;//会员门店标识
}
