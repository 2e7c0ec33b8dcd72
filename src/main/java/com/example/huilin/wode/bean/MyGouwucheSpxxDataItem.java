/*
 * Serializable holder for one item line that mixes item details, org fields, request-style
 * settings and totals, with plain getters and setters and no other logic. Many String fields start
 * as empty strings rather than null, and delivery, deliverys and paytype start with preset values,
 * so a new instance already carries these defaults. ischecked, activityList and activiticontent
 * are private and can only be reached through their accessors. The other fields are public and can
 * be written directly, even where a setter exists.
 */
package com.example.huilin.wode.bean;

import com.example.huilin.gouwu.bean.ActivityList;

import java.io.Serializable;
import java.util.ArrayList;

public class MyGouwucheSpxxDataItem implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Private selection flag that defaults to false; isIschecked reads it and setIschecked writes
	 * it, and no public field mirrors it.
	 */
	private boolean ischecked;
	public int orgid;
	public int buynum;
	public String bossUser;
	public String hlUser;
	public String imgaddress;
	public String picname;
	public int buyer;
	/**
	 * sptotalmomey is an int here, while MyDingdanSpxxDataItem keeps a field of the same name as a
	 * String.
	 */
	public int sptotalmomey;
	public int sptotalnum;
	public int jpgorder;
	public String sptag;
	public int recordstatus;
	public int recordid ;
	public int first;
	public int last;
	public String order = "";
	public int page;
	public int rows;
	public int rownum;
	public String friendno;
	public int sptype;
	
	
	public String spxxno = "";
	public String orgfactname = "";
	public String spxxname = "";
	public String picpath = "";
	/**
	 * Unlike the empty-string fields around it, spxxprice has no initializer and stays null until
	 * set.
	 */
	public String spxxprice;
	public String orgname = "";
	public String spxxorgid = "";
	/**
	 * spxxnum is a boxed Integer, so getSpxxnum can return null when nothing was assigned.
	 */
	public Integer spxxnum;
	public String userid = "";
	public String activitiesflag = "";
	public String buytype = "";
	public String orderno = "";
	/**
	 * delivery, deliverys and paytype hold preset values rather than blanks, so reading them
	 * before any set returns those values; deliverys has no accessor.
	 */
	public String delivery = "2";
	public String deliverys = "1,2";
	public String ordersource = "";
	public String paytype = "2";
	public String receiveid = "";
	public String sort = "";
	

	public String totalnum = "";
    public String totalprice = "";
    public String userorgid = "";
    
    public boolean isIschecked() {
		return ischecked;
	}

	public void setIschecked(boolean ischecked) {
		this.ischecked = ischecked;
	}

	public ArrayList<ActivityList> getActivityList() {
    	return activityList;
    }
    public void setActivityList(ArrayList<ActivityList> activityList) {
    	this.activityList = activityList;
    }
    /**
     * activityList has no initializer, so getActivityList returns null until setActivityList runs;
     * the setter stores the given list itself, so later changes to that list show through.
     */
    private ArrayList<ActivityList> activityList;

    
    
    
    /**
     * activiticontent starts as an empty string, so getActiviticontent never returns null unless
     * null is set explicitly.
     */
    private String activiticontent = "";
    
    
    
    public String getActiviticontent() {
		return activiticontent;
	}

	public void setActiviticontent(String activiticontent) {
		this.activiticontent = activiticontent;
	}

	/**
	 * These accessors wrap public fields, so a value written straight to the field is what the
	 * getter returns.
	 */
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

    
    
	/**
	 * first, last, page, rows and recordid are primitive ints, so their getters return 0 when the
	 * fields are unset.
	 */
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

	public int getPage() {
    	return page;
    }

	public void setPage(int page) {
    	this.page = page;
    }

	/**
	 * Returns the preset delivery value until setDelivery or a direct field write replaces it.
	 */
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
