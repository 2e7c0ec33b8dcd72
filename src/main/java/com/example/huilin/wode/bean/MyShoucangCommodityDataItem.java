/*
 * Public-field record whose six values, price included, are all held as Strings.
 */
package com.example.huilin.wode.bean;

public class MyShoucangCommodityDataItem {
	public String id, img, orgid, orgname, price, title;
}
