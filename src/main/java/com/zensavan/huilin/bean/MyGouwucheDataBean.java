/*
 * Wraps a status, a message and a list of MyGouwucheDataItem. status and msg are public, while
 * data is reached only through its getter and setter.
 */
package com.zensavan.huilin.bean;

import java.io.Serializable;
import java.util.List;

public class MyGouwucheDataBean implements Serializable{

	public String status;

	public String msg;

	private List<MyGouwucheDataItem> data;

	public List<MyGouwucheDataItem> getData() {
		return data;
	}

	public void setData(List<MyGouwucheDataItem> data) {
		this.data = data;
	}
}
