/*
 * Adds to BaseBean a data list of MyTieziHuifuDataItem; getData returns the stored list, null
 * until setData runs.
 */
package com.example.huilin.wode.bean;

import com.example.huilin.BaseBean;

import java.util.List;

public class MyTieziHuifuDataBean extends BaseBean {
	private List<MyTieziHuifuDataItem> data;

	public List<MyTieziHuifuDataItem> getData() {
		return data;
	}

	public void setData(List<MyTieziHuifuDataItem> data) {
		this.data = data;
	}
}
