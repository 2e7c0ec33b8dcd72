/*
 * Adds to BaseBean one UpdataItem in data, returned exactly as stored.
 */
package com.example.huilin.wode.bean;

import com.example.huilin.BaseBean;

public class UpdataBean extends BaseBean {
	private UpdataItem data;

	public UpdataItem getData() {
		return data;
	}

	public void setData(UpdataItem data) {
		this.data = data;
	}
}
