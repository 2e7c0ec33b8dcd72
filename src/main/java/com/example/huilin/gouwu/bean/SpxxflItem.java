/*
 * Pairs the spxxflno and spxxflname strings; both are returned exactly as set, and null if never
 * set.
 */
package com.example.huilin.gouwu.bean;

public class SpxxflItem {

	private String spxxflno;
	private String spxxflname;
	public String getSpxxflno() {
		return spxxflno;
	}
	public void setSpxxflno(String spxxflno) {
		this.spxxflno = spxxflno;
	}
	public String getSpxxflname() {
		return spxxflname;
	}
	public void setSpxxflname(String spxxflname) {
		this.spxxflname = spxxflname;
	}
	
}
