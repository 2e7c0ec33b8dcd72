/*
 * Adds to BaseBean a data list of MyTaskDataItem, returned as stored and null until set.
 */
package com.example.huilin.wode.bean;

import com.example.huilin.BaseBean;

import java.util.List;

public class MyTaskDataBean extends BaseBean {
	private List<MyTaskDataItem> data;

	public List<MyTaskDataItem> getData() {
		return data;
	}

	public void setData(List<MyTaskDataItem> data) {
		this.data = data;
	}
}
