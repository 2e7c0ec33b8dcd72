/*
 * Adds to BaseBean a single MyZiliaoUpdateDataItem in data; getData returns it as stored.
 */
package com.example.huilin.wode.bean;

import com.example.huilin.BaseBean;

public class MyZiliaoUpdateDataBean extends BaseBean {
	private MyZiliaoUpdateDataItem data;

	public MyZiliaoUpdateDataItem getData() {
		return data;
	}

	public void setData(MyZiliaoUpdateDataItem data) {
		this.data = data;
	}

}
