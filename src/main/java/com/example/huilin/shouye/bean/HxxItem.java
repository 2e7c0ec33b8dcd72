/*
 * Plain holder for two strings, hxxinfo and hxxlink, each read and written through a getter and
 * setter.
 */
package com.example.huilin.shouye.bean;

public class HxxItem {
	private String hxxinfo;
	private String hxxlink;
	public String getHxxinfo() {
		return hxxinfo;
	}
	public void setHxxinfo(String hxxinfo) {
		this.hxxinfo = hxxinfo;
	}
	public String getHxxlink() {
		return hxxlink;
	}
	public void setHxxlink(String hxxlink) {
		this.hxxlink = hxxlink;
	}

	
}
