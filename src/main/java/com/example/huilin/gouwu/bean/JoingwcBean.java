/*
 * Shared response of the cart operations, with a single string payload returned as it is.
 */
package com.example.huilin.gouwu.bean;

import com.example.huilin.BaseBean;

/**
 * 购物车操作（加入、清空、修改数量）的返回，data 为返回的价格等文字。
 */
public class JoingwcBean extends BaseBean {
	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
