/*
 * Holds a response whose data field is a list of TodayItem entries, on top of BaseBean.
 */
package com.example.huilin.gouwu.huodong.bean;

import com.example.huilin.BaseBean;

import java.util.ArrayList;

public class MiaoshaoBean extends BaseBean{

	private ArrayList<TodayItem> data;

	public ArrayList<TodayItem> getData() {
		return data;
	}

	public void setData(ArrayList<TodayItem> data) {
		this.data = data;
	}
	
	
}
