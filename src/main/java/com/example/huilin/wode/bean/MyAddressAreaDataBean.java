/*
 * Extends BaseBean with an ArrayList of MyAddressAreaDataItem entries; getData returns the stored
 * list itself, so changes to it affect the bean.
 */
package com.example.huilin.wode.bean;

import com.example.huilin.BaseBean;

import java.util.ArrayList;

public class MyAddressAreaDataBean extends BaseBean{
	private ArrayList<MyAddressAreaDataItem> data;

	public ArrayList<MyAddressAreaDataItem> getData() {
		return data;
	}

	public void setData(ArrayList<MyAddressAreaDataItem> data) {
		this.data = data;
	}
}
