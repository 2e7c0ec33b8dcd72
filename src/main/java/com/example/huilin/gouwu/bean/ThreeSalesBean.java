/*
 * Wraps a SalesData; data is public and also has accessors, so both routes reach the same field.
 */
package com.example.huilin.gouwu.bean;

import com.example.huilin.BaseBean;

public class ThreeSalesBean  extends BaseBean{

	public SalesData data;

	public SalesData getData() {
		return data;
	}

	public void setData(SalesData data) {
		this.data = data;
	}
	
	
}
