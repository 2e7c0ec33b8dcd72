/*
 * Response wrapper whose data is an ArrayList of Imglist, the same image-entry type used in
 * GoodsDetailItem.
 */
package com.example.huilin.gouwu.bean;

import com.example.huilin.BaseBean;
import com.example.huilin.wode.bean.Imglist;

import java.util.ArrayList;

public class GuigeBean extends BaseBean {
	private ArrayList<Imglist> data;

	public ArrayList<Imglist> getData() {
		return data;
	}

	public void setData(ArrayList<Imglist> data) {
		this.data = data;
	}
}
