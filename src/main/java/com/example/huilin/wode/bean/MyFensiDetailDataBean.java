/*
 * Extends BaseBean with one MyFensiDetailDataItem as its data, exposed through getData and
 * setData.
 */
package com.example.huilin.wode.bean;

import com.example.huilin.BaseBean;

public class MyFensiDetailDataBean extends BaseBean{
	private MyFensiDetailDataItem data;

	public MyFensiDetailDataItem getData() {
		return data;
	}

	public void setData(MyFensiDetailDataItem data) {
		this.data = data;
	}
}
