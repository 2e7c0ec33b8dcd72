/*
 * Pairs a numeric regionid with its regionname; the id is a boxed Integer and may be null.
 */
package com.example.huilin.wode.bean;

public class MyAddressAreaDataItem {
	public Integer regionid;
	public String regionname;
	
}
