/*
 * Wraps a list of RenwuListItemBean; getList returns the stored field as it is, which may be null.
 */
package com.example.huilin.bean;

import java.util.List;

public class RenwuListBean {
	private List<RenwuListItemBean> list;

	public List<RenwuListItemBean> getList() {
		return list;
	}

	public void setList(List<RenwuListItemBean> list) {
		this.list = list;
	}
	
	
}
