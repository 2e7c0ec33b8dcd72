/*
 * Middle layer of the group-buy response that holds only the resDto item.
 */
package com.example.huilin.gouwu.bean;

public class GroupBuyBeanData {
	public GroupBuyBeanItem resDto;
}
