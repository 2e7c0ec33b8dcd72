/*
 * Holds profile fields plus tzCount, recordCount and praiseCount, with every count kept as a
 * String.
 */
package com.example.huilin.wode.bean;

public class MyFensiDetailDataItem {
	public String memberno;
	public String name;
	public String regionname;
	public String headpic;
	public String accountnumber;
	public String tzCount;
	public String recordCount;
	public String praiseCount;
	
	
}
