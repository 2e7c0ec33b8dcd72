/*
 * Response wrapper on the library BaseBean. Its data is the list of XsmsBeanItem entries that
 * XsmsListAdapter can display.
 */
package com.example.huilin.shouye.bean;

import com.example.estewardslib.base.BaseBean;

import java.util.List;

/**
 * 
 * 功能: 限时抢购bean
 */
public class XsmsBean extends BaseBean {
	private List<XsmsBeanItem> data;

	public List<XsmsBeanItem> getData() {
		return data;
	}

	public void setData(List<XsmsBeanItem> data) {
		this.data = data;
	}

}
