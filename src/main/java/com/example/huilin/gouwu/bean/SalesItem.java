/*
 * Two string fields, activiticontent and jpgorder, with matching getters and setters; both are
 * null until set.
 */
package com.example.huilin.gouwu.bean;

public class SalesItem {

	private String activiticontent;
	private String jpgorder;
	
	public String getJpgorder() {
		return jpgorder;
	}

	public void setJpgorder(String jpgorder) {
		this.jpgorder = jpgorder;
	}

	public String getActiviticontent() {
		return activiticontent;
	}

	public void setActiviticontent(String activiticontent) {
		this.activiticontent = activiticontent;
	}
	
}
