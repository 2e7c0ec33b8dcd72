/*
 * Extends BaseBean, adding a RenwuListBean payload in data through a getter and setter.
 */
package com.example.huilin.bean;

import com.example.huilin.BaseBean;

public class RenwuListTotalBean extends BaseBean{

	private RenwuListBean data;

	public RenwuListBean getData() {
		return data;
	}

	public void setData(RenwuListBean data) {
		this.data = data;
	}
}
