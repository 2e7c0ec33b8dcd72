/*
 * Extends BaseBean with one MyHomeDataItem as its data, read and replaced through getData and
 * setData.
 */
package com.example.huilin.wode.bean;

import com.example.huilin.BaseBean;

public class MyHomeDataBean extends BaseBean{
	private MyHomeDataItem data;

	public MyHomeDataItem getData() {
		return data;
	}

	public void setData(MyHomeDataItem data) {
		this.data = data;
	}
}
