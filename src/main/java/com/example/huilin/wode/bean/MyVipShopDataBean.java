/*
 * Adds to BaseBean a data list of MyVipShopDataItem; getData returns the stored list, null until
 * setData runs.
 */
package com.example.huilin.wode.bean;

import com.example.huilin.BaseBean;

import java.util.List;

public class MyVipShopDataBean extends BaseBean {
	private List<MyVipShopDataItem> data;

	public List<MyVipShopDataItem> getData() {
		return data;
	}

	public void setData(List<MyVipShopDataItem> data) {
		this.data = data;
	}
}
