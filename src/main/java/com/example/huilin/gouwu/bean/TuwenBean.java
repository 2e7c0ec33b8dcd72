/*
 * Wraps one TuwenItem as data, stored in a private field behind a getter and a setter.
 */
package com.example.huilin.gouwu.bean;

import com.example.huilin.BaseBean;

public class TuwenBean extends BaseBean{

	private TuwenItem data;

	public TuwenItem getData() {
		return data;
	}

	public void setData(TuwenItem data) {
		this.data = data;
	}
	
	
}
