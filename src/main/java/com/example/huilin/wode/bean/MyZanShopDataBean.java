/*
 * Adds to BaseBean a data list of MyZanShopDataItem; getData returns the stored list, null until
 * setData runs.
 */
package com.example.huilin.wode.bean;

import com.example.huilin.BaseBean;

import java.util.List;

public class MyZanShopDataBean extends BaseBean {
	private List<MyZanShopDataItem> data;

	public List<MyZanShopDataItem> getData() {
		return data;
	}

	public void setData(List<MyZanShopDataItem> data) {
		this.data = data;
	}
}
