/*
 * Response wrapper that adds a list of FansShop entries as its data payload to what BaseBean
 * holds.
 */
package com.example.huilin.gouwu.bean;

import com.example.huilin.BaseBean;

import java.util.List;

public class FansShopBean extends BaseBean{
	private List<FansShop> data;

	public List<FansShop> getData() {
		return data;
	}

	public void setData(List<FansShop> data) {
		this.data = data;
	}

}
