/*
 * Response wrapper carrying an ArrayList of GoodsSelectItem as data; the getter hands out the same
 * list it holds.
 */
package com.example.huilin.gouwu.bean;

import com.example.huilin.BaseBean;

import java.util.ArrayList;

public class GoodsSelectBean extends BaseBean {
	private ArrayList<GoodsSelectItem> data;

	public ArrayList<GoodsSelectItem> getData() {
		return data;
	}

	public void setData(ArrayList<GoodsSelectItem> data) {
		this.data = data;
	}
}
