/*
 * Cart count response. data is a primitive int, so it reads 0 until set.
 */
package com.example.huilin.gouwu.bean;

import com.example.huilin.BaseBean;

/**
 * 购物车数量的返回。
 */
public class GouwucheBean extends BaseBean {
	private int data;	// 购物车中商品数量

	public int getData() {
		return data;
	}

	public void setData(int data) {
		this.data = data;
	}
}
