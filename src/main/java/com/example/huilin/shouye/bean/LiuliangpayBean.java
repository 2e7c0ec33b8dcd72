/*
 * Response wrapper on BaseBean whose data field, returned by getData, holds one LiuliangpayItem.
 */
package com.example.huilin.shouye.bean;

import com.example.huilin.BaseBean;

public class LiuliangpayBean extends BaseBean {

	private LiuliangpayItem data;

	public LiuliangpayItem getData() {
		return data;
	}

	public void setData(LiuliangpayItem data) {
		this.data = data;
	}
	
}
