/*
 * Wraps one PinglunItem as data, read and written through getData and setData.
 */
package com.example.huilin.gouwu.bean;

import com.example.huilin.BaseBean;

public class PinglunBean extends BaseBean {

	private PinglunItem data;

	public PinglunItem getData() {
		return data;
	}

	public void setData(PinglunItem data) {
		this.data = data;
	}
	
	
}
