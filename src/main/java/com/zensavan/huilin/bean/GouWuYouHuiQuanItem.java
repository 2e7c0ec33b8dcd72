/*
 * Groups coupon entities into two lists, effectList and invalidList, each paired with its own
 * count. The counts are stored separately, and nothing here keeps them equal to the list sizes.
 */
package com.zensavan.huilin.bean;

import java.util.ArrayList;

public class GouWuYouHuiQuanItem {
	private Integer effectCount;
	private ArrayList<GouWuYouHuiQuanEntity> effectList;
	private Integer invalidCount;
	private ArrayList<GouWuYouHuiQuanEntity> invalidList;

	public Integer getEffectCount() {
		return effectCount;
	}

	public void setEffectCount(Integer effectCount) {
		this.effectCount = effectCount;
	}

	public Integer getInvalidCount() {
		return invalidCount;
	}

	public void setInvalidCount(Integer invalidCount) {
		this.invalidCount = invalidCount;
	}

	public ArrayList<GouWuYouHuiQuanEntity> getInvalidList() {
		return invalidList;
	}

	public void setInvalidList(ArrayList<GouWuYouHuiQuanEntity> invalidList) {
		this.invalidList = invalidList;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it show up in this object.
	 */
	public ArrayList<GouWuYouHuiQuanEntity> getEffectList() {
		return effectList;
	}

	public void setEffectList(ArrayList<GouWuYouHuiQuanEntity> effectList) {
		this.effectList = effectList;
	}
}
