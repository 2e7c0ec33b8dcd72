/*
 * Holds only a shop name, through one getter and setter.
 */
package com.example.huilin.gouwu.bean;

/**
 * 粉丝店铺。
 */
public class FansShop {
	private String orgname;

	public String getOrgname() {
		return orgname;
	}

	public void setOrgname(String orgname) {
		this.orgname = orgname;
	}
}
