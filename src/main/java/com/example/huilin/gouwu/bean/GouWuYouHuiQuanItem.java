/*
 * Splits coupons into two lists, one valid and one expired, each paired with a count.
 */
package com.example.huilin.gouwu.bean;

import java.util.ArrayList;

public class GouWuYouHuiQuanItem {
	
	/**
	 * Both counts are boxed and separate from the lists; nothing here ties them to the list sizes,
	 * and either may be null when unset.
	 */
	private Integer effectCount;		//生效优惠券数
	private Integer invalidCount;		//过期优惠券数
	private ArrayList<GouWuYouHuiQuanEntity> invalidList;	//过期优惠券list
	private ArrayList<GouWuYouHuiQuanEntity> effectList;	//生效优惠券list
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
	public ArrayList<GouWuYouHuiQuanEntity> getEffectList() {
		return effectList;
	}
	public void setEffectList(ArrayList<GouWuYouHuiQuanEntity> effectList) {
		this.effectList = effectList;
	}
}
