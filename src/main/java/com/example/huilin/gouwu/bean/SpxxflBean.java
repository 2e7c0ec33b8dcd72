/*
 * Carries a List of SpxxflItem as data, stored and returned by reference without copying.
 */
package com.example.huilin.gouwu.bean;

import com.example.huilin.BaseBean;

import java.util.List;

public class SpxxflBean extends BaseBean {

	private List<SpxxflItem> data;

	public List<SpxxflItem> getData() {
		return data;
	}

	public void setData(List<SpxxflItem> data) {
		this.data = data;
	}
	
	
}
