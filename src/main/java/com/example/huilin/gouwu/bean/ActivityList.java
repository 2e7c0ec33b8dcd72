/*
 * Serializable holder for one entry of GoodsDetailItem's activityList, with three strings behind
 * getter and setter pairs.
 */
package com.example.huilin.gouwu.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape.
 */
public class ActivityList implements Serializable {
	private String activitid;
	private String activitititle;
	private String activiticontent;

	public String getActivitid() {
		return activitid;
	}

	public void setActivitid(String activitid) {
		this.activitid = activitid;
	}

	public String getActivitititle() {
		return activitititle;
	}

	public void setActivitititle(String activitititle) {
		this.activitititle = activitititle;
	}

	public String getActiviticontent() {
		return activiticontent;
	}

	public void setActiviticontent(String activiticontent) {
		this.activiticontent = activiticontent;
	}
}
