/*
 * Wraps one VipShopItem as data; unlike LxdpBean, it points at the item type that stores its
 * counts as Strings.
 */
package com.example.huilin.gouwu.bean;

import com.example.huilin.BaseBean;

public class VipShopBean extends BaseBean {

	private VipShopItem data;

	public VipShopItem getData() {
		return data;
	}

	public void setData(VipShopItem data) {
		this.data = data;
	}
	
	
}
