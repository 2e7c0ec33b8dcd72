/*
 * Serializable holder for one goods entry, built only from public fields and plain getter/setter
 * pairs, with no logic of its own. It carries goods details together with paging fields (first,
 * last, page, rows, sort, order) and order options (delivery, paytype and their allowed lists),
 * plus a checked flag and an activity list. Callers may read and write most fields directly or
 * through the accessors. Fields declared after the private activity members have no accessors at
 * all.
 */
package com.zensavan.huilin.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MyGouwucheSpxxDataItem implements Serializable{
	/**
	 * Fixed at 1L so that stored or transmitted instances still deserialize after edits; changing
	 * it makes earlier serialized data fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Unlike most string fields here, imgaddress has no default and stays null until assigned, and
	 * it has no accessor.
	 */
	public String imgaddress;
	public String spxxno = "";
	public String orgfactname = "";
	public String spxxname = "";
	public String picpath = "";
	public String orgname = "";
	public String spxxorgid = "";
	/**
	 * Boxed Integer, so it is null until set, and unboxing it into an int while unset throws
	 * NullPointerException.
	 */
	public Integer spxxnum;
	public String userid = "";
	/**
	 * Held as a String with no default, so it can be null, unlike totalprice, which starts as "".
	 */
	public String spxxprice;
	public String activitiesflag = "";
	public String buytype = "";
	/**
	 * first and last default to 0 and have no link to page or rows in this class; any paging
	 * arithmetic is done by callers.
	 */
	public int first;
	public int last;
	public String order = "";
	public String orderno = "";
	public int page; // 页数
	/**
	 * delivery defaults to "2", one of the values in deliverys "1,2", and paytype likewise
	 * defaults to "2" within canpaytype "1,2"; the class never checks a chosen value against its
	 * list.
	 */
	public String delivery = "2";
	public String deliverys = "1,2";
	public String ordersource = "";
	public String paytype = "2";
	public String canpaytype = "1,2";
	public String receiveid = "";
	public int recordid;
	public int rows; // 长度
	public String sort = "";
	public String totalnum = "";
	public String totalprice = "";
	public String userorgid = "";
	/**
	 * Private, unlike the fields around it, so it is reached only through getActiviticontent and
	 * setActiviticontent.
	 */
	private String activiticontent = "";

	/**
	 * activity
	 */
	private ArrayList<ActivityList> activityList;
    
	/**
	 * 是否选中
	 */
	private boolean ischecked;
	
	
	/**
	 * 订单
	 */
	public String sptag;
	/**
	 * From sptag down, the fields have no accessors and are read and written directly.
	 */
	public int sptotalnum;//购买数量
	/**
	 * An int, so it cannot hold a fractional amount, unlike the string prices such as spxxprice
	 * and totalprice.
	 */
	public int sptotalmomey;//金额  
	public int buynum;      //数量
	public String tgtotalprice;  //团购中金额
	public String groupbuyingmoney;// 团购价
	public String skuCostPrice;// 成本价
	public int recordstatus;
	public String agentNo;//经销商编码
	public String taskNo;//调价任务号
	public int buyer;//标记买家还是卖家
	public int sptype;
	public String picname;//商品主图片演示图
	public int jpgorder;   //商品详情图排序
	public String bossUser;//分身来源boss
	public String hlUser;//天书与分身一致
	public int rownum;
	public String friendno;//	好友号
	public int orgid;//门店ID

	/**
	 * Returns the private checked flag, which is false for a new instance until setIschecked is
	 * called.
	 */
	public boolean isIschecked() {
		return ischecked;
	}

	public void setIschecked(boolean ischecked) {
		this.ischecked = ischecked;
	}

	/**
	 * Returns the stored list reference itself, so changes made by the caller show up in this
	 * item; it is null until setActivityList is called.
	 */
	public ArrayList<ActivityList> getActivityList() {
		return activityList;
	}

	public void setActivityList(ArrayList<ActivityList> activityList) {
		this.activityList = activityList;
	}

	public String getActiviticontent() {
		return activiticontent;
	}

	public void setActiviticontent(String activiticontent) {
		this.activiticontent = activiticontent;
	}

	public String getSpxxno() {
		return spxxno;
	}

	public void setSpxxno(String spxxno) {
		this.spxxno = spxxno;
	}

	public String getSpxxname() {
		return spxxname;
	}

	public void setSpxxname(String spxxname) {
		this.spxxname = spxxname;
	}

	public String getPicpath() {
		return picpath;
	}

	public void setPicpath(String picpath) {
		this.picpath = picpath;
	}

	public String getSpxxprice() {
		return spxxprice;
	}

	public void setSpxxprice(String spxxprice) {
		this.spxxprice = spxxprice;
	}

	public String getOrgname() {
		return orgname;
	}

	public void setOrgname(String orgname) {
		this.orgname = orgname;
	}

	public String getSpxxorgid() {
		return spxxorgid;
	}

	public void setSpxxorgid(String spxxorgid) {
		this.spxxorgid = spxxorgid;
	}

	/**
	 * May return null, because spxxnum has no default.
	 */
	public Integer getSpxxnum() {
		return spxxnum;
	}

	public void setSpxxnum(Integer spxxnum) {
		this.spxxnum = spxxnum;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getActivitiesflag() {
		return activitiesflag;
	}

	public void setActivitiesflag(String activitiesflag) {
		this.activitiesflag = activitiesflag;
	}

	public String getBuytype() {
		return buytype;
	}

	public void setBuytype(String buytype) {
		this.buytype = buytype;
	}

	public int getFirst() {
		return first;
	}

	public void setFirst(int first) {
		this.first = first;
	}

	public int getLast() {
		return last;
	}

	public void setLast(int last) {
		this.last = last;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getOrderno() {
		return orderno;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	/**
	 * Returns page, which is 0 on a new instance because no default is assigned.
	 */
	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public String getDelivery() {
		return delivery;
	}

	public void setDelivery(String delivery) {
		this.delivery = delivery;
	}

	public String getOrdersource() {
		return ordersource;
	}

	public void setOrdersource(String ordersource) {
		this.ordersource = ordersource;
	}

	public String getPaytype() {
		return paytype;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	public String getReceiveid() {
		return receiveid;
	}

	public void setReceiveid(String receiveid) {
		this.receiveid = receiveid;
	}

	public int getRecordid() {
		return recordid;
	}

	public void setRecordid(int recordid) {
		this.recordid = recordid;
	}

	/**
	 * Returns rows, which starts at 0 like page.
	 */
	public int getRows() {
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getTotalnum() {
		return totalnum;
	}

	public void setTotalnum(String totalnum) {
		this.totalnum = totalnum;
	}

	/**
	 * totalprice is a String, so any summing or formatting must parse it first.
	 */
	public String getTotalprice() {
		return totalprice;
	}

	public void setTotalprice(String totalprice) {
		this.totalprice = totalprice;
	}

	public String getUserorgid() {
		return userorgid;
	}

	public void setUserorgid(String userorgid) {
		this.userorgid = userorgid;
	}
}
