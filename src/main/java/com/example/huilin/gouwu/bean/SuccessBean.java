/*
 * Wraps a BaseItem from com.example.huilin as data, rather than a type of its own.
 */
package com.example.huilin.gouwu.bean;

import com.example.huilin.BaseBean;
import com.example.huilin.BaseItem;

public class SuccessBean extends BaseBean {

	private BaseItem data;

	public BaseItem getData() {
		return data;
	}

	public void setData(BaseItem data) {
		this.data = data;
	}
	
	
}
