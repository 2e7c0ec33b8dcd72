/*
 * Record whose int flags default to 0 and enable to false when unset.
 */
package com.example.huilin.wode.bean;

public class MyVipShopDataItem {
	public String orgid, orgname;
	public int flag_activity, ishidden, isVip, type;
	public boolean enable;
}
