/*
 * Response to placing an order. data is a list of strings, so one call can return several order
 * numbers.
 */
package com.example.huilin.gouwu.bean;

import com.example.huilin.BaseBean;
import java.util.List;

/**
 * 下单的返回。
 */
public class BuyBean extends BaseBean {
	private List<String> data;	// 生成的订单号

	public List<String> getData() {
		return data;
	}

	public void setData(List<String> data) {
		this.data = data;
	}
}
