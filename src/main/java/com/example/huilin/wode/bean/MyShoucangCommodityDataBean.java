/*
 * Adds to BaseBean a data list of MyShoucangCommodityDataItem; getData returns the stored
 * reference unchanged, so callers share and may modify the same list.
 */
package com.example.huilin.wode.bean;

import com.example.huilin.BaseBean;

import java.util.List;

public class MyShoucangCommodityDataBean extends BaseBean {
	private List<MyShoucangCommodityDataItem> data;

	public List<MyShoucangCommodityDataItem> getData() {
		return data;
	}

	public void setData(List<MyShoucangCommodityDataItem> data) {
		this.data = data;
	}
}
