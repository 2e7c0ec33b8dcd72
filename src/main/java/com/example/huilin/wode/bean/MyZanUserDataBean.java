/*
 * Adds to BaseBean a data list of MyZanUserDataItem; getData returns the stored list, null until
 * setData runs.
 */
package com.example.huilin.wode.bean;

import com.example.huilin.BaseBean;

import java.util.List;

public class MyZanUserDataBean extends BaseBean {
	private List<MyZanUserDataItem> data;

	public List<MyZanUserDataItem> getData() {
		return data;
	}

	public void setData(List<MyZanUserDataItem> data) {
		this.data = data;
	}
}
