/*
 * Plain record of public fields; memberno is an Integer, so it may be null.
 */
package com.example.huilin.wode.bean;

public class MyLiuyanDataItem {
	public String createtime, message, orgid, orgname, orgphoto;
	public Integer memberno;
}
