/*
 * Wraps one TuwenItem under data; getData returns null until it is set.
 */
package com.zensavan.huilin.bean;

public class TuwenBean {

	/**
	 * 图文内容
	 */
	private TuwenItem data;

	public TuwenItem getData() {
		return data;
	}

	public void setData(TuwenItem data) {
		this.data = data;
	}

}
