/*
 * Public-field record; every value is a String, top included, except msgno, a nullable Integer.
 */
package com.example.huilin.wode.bean;

public class MyMessageDataItem {
	public String createtime, msginfo, orgid, pictureaddress, regionid, title,
			top;
	public Integer msgno;
}
