/*
 * Wraps a single LxdpItem as its data field; data stays null until setData runs.
 */
package com.example.huilin.gouwu.bean;

import com.example.huilin.BaseBean;

public class LxdpBean  extends BaseBean{

	private LxdpItem data;

	public LxdpItem getData() {
		return data;
	}

	public void setData(LxdpItem data) {
		this.data = data;
	}
	
	
}
