/*
 * Extends BaseBean with one YanzhengmaItem payload in data, read and set through a getter and
 * setter.
 */
package com.example.huilin.bean;

import com.example.huilin.BaseBean;

public class YanzhengmaBean extends BaseBean{

	private YanzhengmaItem data;
	public YanzhengmaItem getData() {
		return data;
	}

	public void setData(YanzhengmaItem data) {
		this.data = data;
	}
}
