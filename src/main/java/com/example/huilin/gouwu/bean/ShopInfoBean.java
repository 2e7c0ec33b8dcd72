/*
 * Carries a List of ShopInfoItem as data; data stays null until setData assigns a list.
 */
package com.example.huilin.gouwu.bean;

import com.example.huilin.BaseBean;

import java.util.List;

public class ShopInfoBean  extends BaseBean{

	private List<ShopInfoItem> data;

	public List<ShopInfoItem> getData() {
		return data;
	}

	public void setData(List<ShopInfoItem> data) {
		this.data = data;
	}
	
	
}
