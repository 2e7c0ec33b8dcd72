/*
 * Holds an Integer oid, which may be null, plus createtime and info strings.
 */
package com.example.huilin.wode.bean;

public class MyFeedbackDataItem {
	public Integer oid;
	public String createtime;
	public String info;
}
