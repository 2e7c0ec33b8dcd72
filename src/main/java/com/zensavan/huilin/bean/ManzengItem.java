/*
 * Holds one promotion rule: an id, its display text and an int type, each behind plain accessors.
 */
package com.zensavan.huilin.bean;

public class ManzengItem {

	private String fullgiftsid;

	private String fullgiftstxt;

	/**
	 * As a primitive int, an unset type reads 0, which matches neither kind listed.
	 */
	private int type; //类型 (1 买店送， 2 循环满足 )

	public String getFullgiftsid() {
		return fullgiftsid;
	}

	public void setFullgiftsid(String fullgiftsid) {
		this.fullgiftsid = fullgiftsid;
	}

	public String getFullgiftstxt() {
		return fullgiftstxt;
	}

	public void setFullgiftstxt(String fullgiftstxt) {
		this.fullgiftstxt = fullgiftstxt;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
