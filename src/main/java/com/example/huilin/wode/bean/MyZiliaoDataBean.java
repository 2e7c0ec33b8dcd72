/*
 * Adds to BaseBean a single MyZiliaoDataItem under data, null until set.
 */
package com.example.huilin.wode.bean;

import com.example.huilin.BaseBean;

public class MyZiliaoDataBean extends BaseBean {
	private MyZiliaoDataItem data;

	public MyZiliaoDataItem getData() {
		return data;
	}

	public void setData(MyZiliaoDataItem data) {
		this.data = data;
	}
}
