/*
 * Adds to BaseBean one RegisteredDataItem in data, not a list, through plain accessors.
 */
package com.example.huilin.wode.bean;

import com.example.huilin.BaseBean;

public class RegisteredDataBean extends BaseBean {
	private RegisteredDataItem data;

	public RegisteredDataItem getData() {
		return data;
	}

	public void setData(RegisteredDataItem data) {
		this.data = data;
	}
}
