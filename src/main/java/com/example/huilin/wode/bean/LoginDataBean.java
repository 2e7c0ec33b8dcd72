/*
 * Extends BaseBean with a single LoginDataItem payload, read and replaced through getData and
 * setData.
 */
package com.example.huilin.wode.bean;

import com.example.huilin.BaseBean;

public class LoginDataBean extends BaseBean{
	private LoginDataItem data;

	public LoginDataItem getData() {
		return data;
	}

	public void setData(LoginDataItem data) {
		this.data = data;
	}
}
