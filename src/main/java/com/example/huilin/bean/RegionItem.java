/*
 * Carries a single string region id through a getter and setter.
 */
package com.example.huilin.bean;

public class RegionItem {

	private String regionid;

	public String getRegionid() {
		return regionid;
	}

	public void setRegionid(String regionid) {
		this.regionid = regionid;
	}
}
