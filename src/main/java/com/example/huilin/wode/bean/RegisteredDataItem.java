/*
 * Public-field record; memberno is a String here, unlike the Integer in MyLiuyanDataItem.
 */
package com.example.huilin.wode.bean;

public class RegisteredDataItem {
	public String accountnumber, memberno, orgid, orgname, success, typemark;
}
