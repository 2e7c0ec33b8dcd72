/*
 * Extends BaseBean with a single MyAgentDataItem as its data, exposed through getData and setData.
 */
package com.example.huilin.wode.bean;

import com.example.huilin.BaseBean;

public class MyAgentDataBean extends BaseBean{
	private MyAgentDataItem data;

	public MyAgentDataItem getData() {
		return data;
	}

	public void setData(MyAgentDataItem data) {
		this.data = data;
	}
}
