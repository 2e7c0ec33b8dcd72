/*
 * Keeps version details behind getters and setters; versionContext, versionno and versionurl are
 * Strings that stay null until set.
 */
package com.example.huilin.wode.bean;

public class UpdataItem {
	private String versionContext;
	private String versionno;
	private String versionurl;
	/**
	 * Primitive int, so an unset versionid reads as 0, while versionno is a String that needs
	 * parsing for any numeric comparison.
	 */
	private int versionid;

	public String getVersionContext() {
		return versionContext;
	}

	public void setVersionContext(String versionContext) {
		this.versionContext = versionContext;
	}

	public String getVersionno() {
		return versionno;
	}

	public void setVersionno(String versionno) {
		this.versionno = versionno;
	}

	public String getVersionurl() {
		return versionurl;
	}

	public void setVersionurl(String versionurl) {
		this.versionurl = versionurl;
	}

	public int getVersionid() {
		return versionid;
	}

	public void setVersionid(int versionid) {
		this.versionid = versionid;
	}
}
