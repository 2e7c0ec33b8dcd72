/*
 * Wraps one PraiseCollectResult as its data field; that type is taken from this same package
 * without an import.
 */
package com.example.huilin.gouwu.bean;

import com.example.huilin.BaseBean;

public class PraiseCollectResultBean extends BaseBean {

	private PraiseCollectResult data;

	public PraiseCollectResult getData() {
		return data;
	}

	public void setData(PraiseCollectResult data) {
		this.data = data;
	}
	
}
