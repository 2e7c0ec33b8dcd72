/*
 * Holds an id string, a text string and an int type, all set and read through plain accessors.
 */
package com.example.huilin.gouwu.bean;

public class ManzengItem {

	private String fullgiftsid;
	private String fullgiftstxt;
	/**
	 * type has no named constants here, and it reads 0 until setType is called.
	 */
	private int type;
	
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
