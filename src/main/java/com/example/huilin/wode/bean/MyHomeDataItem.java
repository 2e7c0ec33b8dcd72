/*
 * Serializable holder of profile fields, with isvip and the praise, record and collect counts all
 * kept as Strings.
 */
package com.example.huilin.wode.bean;

import java.io.Serializable;

public class MyHomeDataItem implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public String memberno;
	public String name;
	public String headpic;
	public String accountnumber;
	public String isvip;
	public String praiseCount;
	public String recordCount;
	public String collectCount;
}
