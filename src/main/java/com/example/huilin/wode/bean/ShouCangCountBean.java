/*
 * Adds to BaseBean one ShouCangCountItem in data, accessed through getData and setData.
 */
package com.example.huilin.wode.bean;

import com.example.huilin.BaseBean;

public class ShouCangCountBean extends BaseBean {
	private ShouCangCountItem data;

	public ShouCangCountItem getData() {
		return data;
	}

	public void setData(ShouCangCountItem data) {
		this.data = data;
	}
}
