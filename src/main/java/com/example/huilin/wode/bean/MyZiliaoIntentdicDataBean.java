/*
 * Adds to BaseBean a data list of MyZiliaoIntentdicDataItem; getData returns the stored list, so
 * edits to it are visible through the bean.
 */
package com.example.huilin.wode.bean;

import com.example.huilin.BaseBean;

import java.util.List;

public class MyZiliaoIntentdicDataBean extends BaseBean {
	private List<MyZiliaoIntentdicDataItem> data;

	public List<MyZiliaoIntentdicDataItem> getData() {
		return data;
	}

	public void setData(List<MyZiliaoIntentdicDataItem> data) {
		this.data = data;
	}
}
