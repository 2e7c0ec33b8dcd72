/*
 * Extends BaseBean with one RegionItem payload in data, read and set through a getter and setter.
 */
package com.example.huilin.bean;

import com.example.huilin.BaseBean;

public class RegionBean extends BaseBean{

	private RegionItem data;
	
	public RegionItem getData() {
		return data;
	}

	public void setData(RegionItem data) {
		this.data = data;
	}
}
