/*
 * Here flag_activity and isVip are Strings, unlike the int fields of MyVipShopDataItem.
 */
package com.example.huilin.wode.bean;

public class MyVipShopDefaultDataItem {
	public String flag_activity, isVip, orgid, orgname;
}
