/*
 * Serializable BaseBean subclass whose data is a List of MyGouwucheDataItem entries. getData
 * returns the stored list itself, not a copy.
 */
package com.example.huilin.wode.bean;

import com.example.huilin.BaseBean;

import java.io.Serializable;
import java.util.List;

public class MyGouwucheDataBean extends BaseBean implements Serializable{
	private List<MyGouwucheDataItem> data;

	public List<MyGouwucheDataItem> getData() {
		return data;
	}

	public void setData(List<MyGouwucheDataItem> data) {
		this.data = data;
	}
	
}
