/*
 * Wraps one TimeItem as data and, like RedRainBean, extends the estewardslib BaseBean.
 */
package com.example.huilin.gouwu.bean;

import com.example.estewardslib.base.BaseBean;

public class TimeBean extends BaseBean {

	private TimeItem data;

	public TimeItem getData() {
		return data;
	}

	public void setData(TimeItem data) {
		this.data = data;
	}
	
	
}
