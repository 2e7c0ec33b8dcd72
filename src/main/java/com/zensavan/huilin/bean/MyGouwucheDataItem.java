/*
 * Holds one group of MyGouwucheSpxxDataItem entries under a single orgid, with the flags and
 * identifiers that go with it. orgid, orgname, userid and spxxList are public yet also have
 * accessors, so both paths reach the same field. type, ischecked and fullgiftstxt are private and
 * reachable only through accessors.
 */
package com.zensavan.huilin.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyGouwucheDataItem implements Serializable{

	/**
	 * A fixed serialVersionUID keeps older serialized forms readable as long as field changes stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;


	private ArrayList<String> fullgiftstxt;

	public ArrayList<String> getFullgiftstxt() {
		return fullgiftstxt;
	}

	public void setFullgiftstxt(ArrayList<String> fullgiftstxt) {
		this.fullgiftstxt = fullgiftstxt;
	}

	private int type;
	private boolean ischecked;
	/**
	 * orgid, orgname and userid default to the empty string, so their getters return "" until set,
	 * while the other String fields start null and ischecked starts false.
	 */
	public String orgid = "";    //订单里的商家Id
	public String orgname = "";//订单里的商家名称
	public String userid = ""; //会员id
	public String recordstatus; //购物车记录状态
	public String agentNo;// 购物车编号
	public List<MyGouwucheSpxxDataItem> spxxList;
	public String manzeng; //是否满赠 1满赠 0非满赠
	public String taskNo;// 使用优惠券和获取配送方式时使用产品的批次号

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isIschecked() {
		return ischecked;
	}

	public void setIschecked(boolean ischecked) {
		this.ischecked = ischecked;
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
