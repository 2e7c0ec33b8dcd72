/*
 * Adds to BaseBean one MyYouHuiQuanNumItem in data, read and written through the accessors.
 */
package com.example.huilin.wode.bean;

import com.example.huilin.BaseBean;

public class MyYouHuiQuanNumBean extends BaseBean {
	private MyYouHuiQuanNumItem data;

	public MyYouHuiQuanNumItem getData() {
		return data;
	}

	public void setData(MyYouHuiQuanNumItem data) {
		this.data = data;
	}
}
