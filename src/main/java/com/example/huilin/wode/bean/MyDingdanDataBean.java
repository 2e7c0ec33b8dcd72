/*
 * Extends BaseBean whose data is a MyDingdanRecordListDataBean, which nests recordlist, then
 * orglist, then spxxlist entries.
 */
package com.example.huilin.wode.bean;

import com.example.huilin.BaseBean;

public class MyDingdanDataBean extends BaseBean{
	private MyDingdanRecordListDataBean data;

	public MyDingdanRecordListDataBean getData() {
		return data;
	}

	public void setData(MyDingdanRecordListDataBean data) {
		this.data = data;
	}
}
