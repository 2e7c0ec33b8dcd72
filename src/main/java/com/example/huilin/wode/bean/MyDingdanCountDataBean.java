/*
 * Extends BaseBean whose data is a MyDingdanCountDataList, which wraps a statuslist of
 * recordstatus and statuscount pairs.
 */
package com.example.huilin.wode.bean;

import com.example.huilin.BaseBean;

public class MyDingdanCountDataBean extends BaseBean{

	private MyDingdanCountDataList data;

	public MyDingdanCountDataList getData() {
		return data;
	}

	public void setData(MyDingdanCountDataList data) {
		this.data = data;
	}
}
