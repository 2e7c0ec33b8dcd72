/*
 * Public-field record; tzid is a nullable Integer while the other three are Strings.
 */
package com.example.huilin.wode.bean;

public class MyTieziHuifuDataItem {
	public String commnetcontent, createtime, tztitle;
	public Integer tzid;
}
