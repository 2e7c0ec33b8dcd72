/*
 * Holds three counts, tzCount, dpCount and spCount, as private Strings behind getters and setters;
 * each may be null and must be parsed before any arithmetic.
 */
package com.example.huilin.wode.bean;

public class ShouCangCountItem {
	private String tzCount;
	private String dpCount;
	private String spCount;

	public String getTzCount() {
		return tzCount;
	}

	public void setTzCount(String tzCount) {
		this.tzCount = tzCount;
	}

	public String getDpCount() {
		return dpCount;
	}

	public void setDpCount(String dpCount) {
		this.dpCount = dpCount;
	}

	public String getSpCount() {
		return spCount;
	}

	public void setSpCount(String spCount) {
		this.spCount = spCount;
	}
}
