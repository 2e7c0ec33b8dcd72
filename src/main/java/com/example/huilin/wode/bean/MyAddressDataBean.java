/*
 * Extends BaseBean with one MyAddressDataItem as its data, read and replaced through getData and
 * setData.
 */
package com.example.huilin.wode.bean;

import com.example.huilin.BaseBean;

public class MyAddressDataBean extends BaseBean{
	private MyAddressDataItem data;

	public MyAddressDataItem getData() {
		return data;
	}

	public void setData(MyAddressDataItem data) {
		this.data = data;
	}
	
}
