/*
 * Adds to BaseBean a data list of MyMessageDataItem; getData hands back the stored list, null
 * until setData runs.
 */
package com.example.huilin.wode.bean;

import com.example.huilin.BaseBean;

import java.util.List;

public class MyMessageDataBean extends BaseBean {
	private List<MyMessageDataItem> data;

	public List<MyMessageDataItem> getData() {
		return data;
	}

	public void setData(List<MyMessageDataItem> data) {
		this.data = data;
	}
}
