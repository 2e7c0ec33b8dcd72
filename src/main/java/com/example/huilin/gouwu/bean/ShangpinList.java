/*
 * Carries a List of ShangpinItem as data; the getter returns that same list, not a copy.
 */
package com.example.huilin.gouwu.bean;

import com.example.huilin.BaseBean;

import java.util.List;

public class ShangpinList extends BaseBean{

	private List<ShangpinItem> data;

	public List<ShangpinItem> getData() {
		return data;
	}

	public void setData(List<ShangpinItem> data) {
		this.data = data;
	}
	
	
}
