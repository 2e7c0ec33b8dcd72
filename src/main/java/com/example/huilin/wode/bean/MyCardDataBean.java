/*
 * Extends BaseBean with one MyCardDataItem payload, exposed through getData and setData.
 */
package com.example.huilin.wode.bean;

import com.example.huilin.BaseBean;

public class MyCardDataBean extends BaseBean{

	private MyCardDataItem data;

	public MyCardDataItem getData() {
		return data;
	}

	public void setData(MyCardDataItem data) {
		this.data = data;
	}
	
}
