/*
 * Extends BaseBean with a List of MyAddressDataItem records; getData hands back the stored list,
 * so changes to it affect the bean.
 */
package com.example.huilin.wode.bean;

import com.example.huilin.BaseBean;

import java.util.List;

public class MyAddressListDataBean extends BaseBean{
	private List<MyAddressDataItem> data;

	public List<MyAddressDataItem> getData() {
		return data;
	}

	public void setData(List<MyAddressDataItem> data) {
		this.data = data;
	}
}
