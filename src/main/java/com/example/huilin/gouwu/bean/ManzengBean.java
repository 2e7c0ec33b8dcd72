/*
 * Wraps a single ManzengItem as its data field; data stays null until setData runs.
 */
package com.example.huilin.gouwu.bean;

import com.example.huilin.BaseBean;

public class ManzengBean extends BaseBean {

	private ManzengItem data;

	public ManzengItem getData() {
		return data;
	}

	public void setData(ManzengItem data) {
		this.data = data;
	}
	
	
}
