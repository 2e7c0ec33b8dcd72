/*
 * Adds to BaseBean a data list of MyZanTieziDataItem; getData returns the stored list, null until
 * setData runs.
 */
package com.example.huilin.wode.bean;

import com.example.huilin.BaseBean;

import java.util.List;

public class MyZanTieziDataBean extends BaseBean {
	private List<MyZanTieziDataItem> data;

	public List<MyZanTieziDataItem> getData() {
		return data;
	}

	public void setData(List<MyZanTieziDataItem> data) {
		this.data = data;
	}
}
