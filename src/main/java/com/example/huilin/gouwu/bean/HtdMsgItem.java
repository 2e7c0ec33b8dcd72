/*
 * Holds one message entry as ten strings: title, type, begin and finish values, picture address,
 * text, a number, org id, region id and link. Each has a getter and a setter, and nothing is
 * checked.
 */
package com.example.huilin.gouwu.bean;

public class HtdMsgItem {
	private String title;
	private String type;
	/**
	 * Begin and finish are kept as raw strings; nothing here parses or orders them, so comparing
	 * dates is left to the caller.
	 */
	private String begindata;
	private String finishdata;
	private String pictureaddress;//配图地址
	private String information;
	private String hxxno;
	private String orgid;
	private String regionid;		//地区id
	/**
	 * The link is stored as given, with no URL check.
	 */
	private String hxxlink;			//链接地址
	
	public String getHxxlink() {
		return hxxlink;
	}
	public void setHxxlink(String hxxlink) {
		this.hxxlink = hxxlink;
	}
	public String getBegindata() {
		return begindata;
	}
	public void setBegindata(String begindata) {
		this.begindata = begindata;
	}
	public String getFinishdata() {
		return finishdata;
	}
	public void setFinishdata(String finishdata) {
		this.finishdata = finishdata;
	}
	public String getPictureaddress() {
		return pictureaddress;
	}
	public void setPictureaddress(String pictureaddress) {
		this.pictureaddress = pictureaddress;
	}
	public String getHxxno() {
		return hxxno;
	}
	public void setHxxno(String hxxno) {
		this.hxxno = hxxno;
	}
	public String getOrgid() {
		return orgid;
	}
	public void setOrgid(String orgid) {
		this.orgid = orgid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getRegionid() {
		return regionid;
	}
	public void setRegionid(String regionid) {
		this.regionid = regionid;
	}
	public String getInformation() {
		return information;
	}
	public void setInformation(String information) {
		this.information = information;
	}
	
}
