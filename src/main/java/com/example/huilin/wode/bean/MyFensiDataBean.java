/*
 * Extends BaseBean with a List of MyFensiDataItem entries as data; getData returns that same list,
 * not a copy.
 */
package com.example.huilin.wode.bean;

import com.example.huilin.BaseBean;

import java.util.List;

public class MyFensiDataBean extends BaseBean{
	private List<MyFensiDataItem> data;

	public List<MyFensiDataItem> getData() {
		return data;
	}

	public void setData(List<MyFensiDataItem> data) {
		this.data = data;
	}
}
