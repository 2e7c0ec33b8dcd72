/*
 * Holds one pair of strings, a number and a name, each with a getter and setter and no checks.
 */
package com.example.huilin.gouwu.bean;

public class GoodsSelectItem {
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
