/*
 * Payload of the group-buy list response: the group-buy items themselves.
 */
package com.example.huilin.shouye.huodong.jttg.bean;

import com.example.huilin.gouwu.bean.GroupBuyBeanItem;

import java.util.List;

public class JttgBeanItem {
	public List<GroupBuyBeanItem> groupList;
}
