/*
 * Response wrapper whose data is a list of HtdMsgItem entries, held and returned as the same list.
 */
package com.example.huilin.gouwu.bean;

import com.example.huilin.BaseBean;

import java.util.List;

public class HtdMsgBean extends BaseBean {
	private List<HtdMsgItem> data;

	public List<HtdMsgItem> getData() {
		return data;
	}

	public void setData(List<HtdMsgItem> data) {
		this.data = data;
	}

	
}
