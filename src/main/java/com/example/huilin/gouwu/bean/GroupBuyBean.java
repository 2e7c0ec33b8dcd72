/*
 * Group-buy response whose public data field leads through resDto to a GroupBuyBeanItem.
 */
package com.example.huilin.gouwu.bean;

import com.example.estewardslib.base.BaseBean;

public class GroupBuyBean extends BaseBean{
	public GroupBuyBeanData data;
}
