/*
 * Holds a VIP shop's id, name, head activity list and four flags. Each flag is stored as a string
 * and read back as a boolean that is true only for "1", so null or "0" gives false.
 */
package com.zensavan.huilin.bean;

import java.util.List;

/**
 * VIP商铺详情
 */
public class VipShopInfo {
	private String ishidden;
	private String type;
	private String orgid;
	private String orgname;
	private String flag_activity;
	private String isVip;
	private List<HeadActivityItem> headActivityList;
	public boolean getIshidden() {
		return "1".equals(ishidden);
	}
	/**
	 * Returns a boolean, not the stored string: a type of "2" and a null type both give false.
	 */
	public boolean getType() {
		return "1".equals(type);
	}
	public boolean getIsVip() {
		return "1".equals(isVip);
	}
	public boolean getFlag_activity(){
		return  "1".equals(flag_activity);
	}
	public String getOrgid() {
		return orgid;
	}

	public void setOrgid(String orgid) {
		this.orgid = orgid;
	}

	public String getOrgname() {
		return orgname;
	}

	public void setOrgname(String orgname) {
		this.orgname = orgname;
	}

	/**
	 * The flag setters take raw strings, and no getter hands them back unchanged.
	 */
	public void setFlag_activity(String value) {
		this.flag_activity = value;
	}
	public void setIsVip(String value) {
		this.isVip = value;
	}
	public void setType(String type){
		this.type = type;
	}
	public void setIshidden(String ishidden){
		this.ishidden = ishidden;
	}

	public List<HeadActivityItem> getHeadActivityList() {
		return headActivityList;
	}

	public void setHeadActivityList(List<HeadActivityItem> headActivityList) {
		this.headActivityList = headActivityList;
	}
}
