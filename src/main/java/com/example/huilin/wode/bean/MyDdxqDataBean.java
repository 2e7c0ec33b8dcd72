/*
 * Extends BaseBean whose data is a single MyDingdanOrgDataBean, read and replaced through getData
 * and setData.
 */
package com.example.huilin.wode.bean;

import com.example.huilin.BaseBean;

public class MyDdxqDataBean extends BaseBean{
	private MyDingdanOrgDataBean data;

	public MyDingdanOrgDataBean getData() {
		return data;
	}

	public void setData(MyDingdanOrgDataBean data) {
		this.data = data;
	}
}
