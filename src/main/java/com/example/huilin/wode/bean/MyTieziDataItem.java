/*
 * Public-field record of four Strings, the id included, all null until assigned.
 */
package com.example.huilin.wode.bean;

public class MyTieziDataItem {
	public String createtime, tzcontent, tzid, tztitle;
}
