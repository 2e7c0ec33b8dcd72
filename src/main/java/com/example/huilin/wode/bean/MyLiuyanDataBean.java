/*
 * Adds to BaseBean a data list of MyLiuyanDataItem; getData returns the same list reference, null
 * until setData runs.
 */
package com.example.huilin.wode.bean;

import com.example.huilin.BaseBean;

import java.util.List;

public class MyLiuyanDataBean extends BaseBean {
	private List<MyLiuyanDataItem> data;

	public List<MyLiuyanDataItem> getData() {
		return data;
	}

	public void setData(List<MyLiuyanDataItem> data) {
		this.data = data;
	}
}
