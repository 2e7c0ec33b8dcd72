/*
 * Adds to BaseBean a single MyVipShopDefaultDataItem in data rather than a list; null until set.
 */
package com.example.huilin.wode.bean;

import com.example.huilin.BaseBean;

public class MyVipShopDefaultDataBean extends BaseBean {
	private MyVipShopDefaultDataItem data;

	public MyVipShopDefaultDataItem getData() {
		return data;
	}

	public void setData(MyVipShopDefaultDataItem data) {
		this.data = data;
	}
}
