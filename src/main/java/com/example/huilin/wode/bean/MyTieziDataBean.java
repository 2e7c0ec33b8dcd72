/*
 * Adds to BaseBean a data list of MyTieziDataItem; getData returns the stored list, null until
 * setData runs.
 */
package com.example.huilin.wode.bean;

import com.example.huilin.BaseBean;

import java.util.List;

public class MyTieziDataBean extends BaseBean {
	private List<MyTieziDataItem> data;

	public List<MyTieziDataItem> getData() {
		return data;
	}

	public void setData(List<MyTieziDataItem> data) {
		this.data = data;
	}
}
