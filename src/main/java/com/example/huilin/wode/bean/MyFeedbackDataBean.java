/*
 * Extends BaseBean with a List of MyFeedbackDataItem entries as data, each holding an oid, a
 * createtime and info text.
 */
package com.example.huilin.wode.bean;

import com.example.huilin.BaseBean;

import java.util.List;

public class MyFeedbackDataBean extends BaseBean{
	private List<MyFeedbackDataItem> data;

	public List<MyFeedbackDataItem> getData() {
		return data;
	}

	public void setData(List<MyFeedbackDataItem> data) {
		this.data = data;
	}
}
