/*
 * Response wrapper whose data is one GouWuYouHuiQuanItem, which in turn holds the coupon lists.
 */
package com.example.huilin.gouwu.bean;

import com.example.huilin.BaseBean;

public class GouWuYouHuiQuanBean extends BaseBean {
	private GouWuYouHuiQuanItem data;

	public GouWuYouHuiQuanItem getData() {
		return data;
	}

	public void setData(GouWuYouHuiQuanItem data) {
		this.data = data;
	}

}
