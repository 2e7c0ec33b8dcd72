/*
 * Holds the fields of one goods detail, the payload of GoodsDetailBean: names and titles, images,
 * amount, purchase limits, package entries, status, place, time window and prices. Most fields are
 * private with plain accessors and no validation, so values are stored exactly as set.
 */
package com.example.huilin.gouwu.bean;

import com.example.huilin.wode.bean.Imglist;

import java.util.ArrayList;

public class GoodsDetailItem {
	private String spxxname;
	private String sptag;
	private String spxxtitle;
	/**
	 * Uses the same Imglist type that TuwenAdapter renders as one image per row.
	 */
	private ArrayList<Imglist> imglist;
	/**
	 * The amount and the two limits are kept as strings, so any numeric use needs parsing by the
	 * caller.
	 */
	private String amount;
	private String jpgorder;
	private String orgid;
	private String orgname;
	private ArrayList<ActivityList> activityList;	//套餐信息
	private String limitbuynum;		//套餐限购数量
	private String limitnum;		//限购数量
	private String mstoken;
	/**
	 * Primitive int, so it reads 0 when never set.
	 */
	private int canbebuy;
	private String status;			//8:商品已下架
	private String regionname;		//地址
	private String begintime;		//时间
	private String endtime;
	/**
	 * Both prices are primitive doubles that read 0.0 when never set, so an unset price cannot be
	 * told apart from a zero one.
	 */
	private double price;			//活动优惠价
	private double originalprice;		//正常价格
	/**
	 * Public and without accessors, unlike the other fields, so it is read and written directly as
	 * a field.
	 */
	public String delivery;		//0表示不支持在线支付，1表示支持在线支付

	public double getPrice() {
		return price;
	}
	public void setPrice(double p) {
		this.price = p;
	}
	public double getOriginalprice() {
		return originalprice;
	}
	public void setOriginalprice(double o) {
		this.originalprice = o;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public int getCanbebuy() {
		return canbebuy;
	}
	public void setCanbebuy(int canbebuy) {
		this.canbebuy = canbebuy;
	}
	public String getMstoken() {
		return mstoken;
	}
	public void setMstoken(String mstoken) {
		this.mstoken = mstoken;
	}
	public String getLimitnum() {
		return limitnum;
	}
	public void setLimitnum(String limitnum) {
		this.limitnum = limitnum;
	}
	public String getRegionname() {
		return regionname;
	}
	public void setRegionname(String regionname) {
		this.regionname = regionname;
	}
	public String getBegintime() {
		return begintime;
	}
	public void setBegintime(String begintime) {
		this.begintime = begintime;
	}
	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public String getLimitbuynum() {
		return limitbuynum;
	}
	public void setLimitbuynum(String limitbuynum) {
		this.limitbuynum = limitbuynum;
	}
	public ArrayList<ActivityList> getActivityList() {
		return activityList;
	}
	public void setActivityList(ArrayList<ActivityList> activityList) {
		this.activityList = activityList;
	}
	
	public String getJpgorder() {
		return jpgorder;
	}
	public void setJpgorder(String jpgorder) {
		this.jpgorder = jpgorder;
	}
	public String getSpxxname() {
		return spxxname;
	}
	public void setSpxxname(String spxxname) {
		this.spxxname = spxxname;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	
	public String getSpxxtitle() {
		return spxxtitle;
	}
	public void setSpxxtitle(String spxxtitle) {
		this.spxxtitle = spxxtitle;
	}
	public String getSptag() {
		return sptag;
	}
	public void setSptag(String sptag) {
		this.sptag = sptag;
	}
	public ArrayList<Imglist> getImglist() {
		return imglist;
	}
	public void setImglist(ArrayList<Imglist> imglist) {
		this.imglist = imglist;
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
	
}
