/*
 * Public-field record of seven Strings, all null until assigned.
 */
package com.example.huilin.wode.bean;

public class MyZanTieziDataItem {
	public String createtime, id, memberid, name, title, typename, tzcontent;
}
