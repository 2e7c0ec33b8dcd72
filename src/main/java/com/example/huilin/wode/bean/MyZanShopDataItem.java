/*
 * Public-field record; amount and praisednumber are Strings, so any arithmetic needs parsing
 * first.
 */
package com.example.huilin.wode.bean;

public class MyZanShopDataItem {
	public String amount, id, img, orgaddress, praisednumber, title;
}
