/*
 * Serializable getter/setter bean for an activity's id, title and content strings; GoodsDetailItem
 * keeps a list of these.
 */
package com.zensavan.huilin.bean;

import java.io.Serializable;

/**
 * Implements Serializable, so all three String fields are written by default Java serialization.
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
