/*
 * Pairs a recordstatus value with its statuscount; both are primitive ints that default to 0.
 */
package com.example.huilin.wode.bean;

public class MyDingdanCountDataItem {
	public int statuscount;
	public int recordstatus;
	
}
