/*
 * Full detail of one goods item: names, tag, prices, images and activity lists, sale window,
 * purchase limits, shop identity, and a few public display fields. Apart from the five public
 * fields, everything is reached through getter/setter pairs. Some declarations sit among the
 * accessors but act as ordinary private fields. Most values are Strings; originalprice is a double
 * and canbebuy an int, so numeric work on the String fields needs parsing first.
 */
package com.zensavan.huilin.bean;

import java.util.ArrayList;

public class GoodsDetailItem {
    private String spxxname;
    private String spxxtitle;
    private String sptag;
    /**
     * price is a String while originalprice is a double, so comparing them needs price parsed
     * first.
     */
    private String price;
    /**
     * getImglist returns this same list object, so changes made through it change the item.
     */
    private ArrayList<Imglist> imglist;
    private double originalprice;
    private String begintime;
    private String endtime;
    /**
     * limitnum and limitbuynum are two distinct fields with separate accessors, so keep them apart
     * when mapping.
     */
    private String limitnum;
    /**
     * An int that stays 0 when the data never sets it.
     */
    private int canbebuy;
    /**
     * A free String; this class checks no particular values.
     */
    private String status;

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

    /**
     * Declared below their accessors; the placement changes nothing.
     */
    private String regionname;
    private String limitbuynum;

    /**
     * Each entry is an ActivityList holding an id, title and content triple.
     */
    private ArrayList<ActivityList> activityList;
    private String jpgorder;
    private String amount;

    private String orgid;
    private String orgname;

    /**
     * Compared as text, since the code is a String.
     */
    public String remunerationType; //1正常,2减免,3错误
    public String remuneration;
    public String delivery;
    public String praiseNum;
    public String saleDescription;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public double getOriginalprice() {
        return originalprice;
    }

    public void setOriginalprice(double originalprice) {
        this.originalprice = originalprice;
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

    /**
     * Only its own getter and setter use mstoken; no other member of this class reads it.
     */
    private String mstoken;

    public String getLimitnum() {
        return limitnum;
    }

    public void setLimitnum(String limitnum) {
        this.limitnum = limitnum;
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
