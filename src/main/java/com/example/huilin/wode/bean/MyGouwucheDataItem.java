/*
 * Bean for one shop's goods in the cart. It is Serializable, so instances can be put in an Intent
 * or Bundle. fullgiftstxt and type are private behind accessors. manzeng is public with no
 * accessor, and the other fields are public with accessors as well.
 */
package com.example.huilin.wode.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车中一家店铺的商品。
 */
public class MyGouwucheDataItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private ArrayList<String> fullgiftstxt;	// 满赠文字
	private int type;	// 1：满赠
	/**
	 * These strings start as "" rather than null, so readers get empty text when nothing sets
	 * them.
	 */
	public String orgid = "";	//订单里的商家Id
	public String orgname = "";	//订单里的商家名称
	public String userid = "";	//会员id
	/**
	 * spxxList has no default value and can be null.
	 */
	public List<MyGouwucheSpxxDataItem> spxxList;
	public String manzeng;	//满赠文字

	public ArrayList<String> getFullgiftstxt() {
		return fullgiftstxt;
	}

	public void setFullgiftstxt(ArrayList<String> fullgiftstxt) {
		this.fullgiftstxt = fullgiftstxt;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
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

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public List<MyGouwucheSpxxDataItem> getSpxxList() {
		return spxxList;
	}

	public void setSpxxList(List<MyGouwucheSpxxDataItem> spxxList) {
		this.spxxList = spxxList;
	}
}
