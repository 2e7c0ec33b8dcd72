/*
 * Response wrapper whose data payload is a single GoodsDetailItem, on top of what BaseBean holds.
 */
package com.example.huilin.gouwu.bean;

import com.example.huilin.BaseBean;

public class GoodsDetailBean extends BaseBean {
	private GoodsDetailItem data;

	public GoodsDetailItem getData() {
		return data;
	}

	public void setData(GoodsDetailItem data) {
		this.data = data;
	}
}
