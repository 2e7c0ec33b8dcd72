/*
 * One package entry with five private string fields behind getter and setter pairs, plus a public
 * isChecked flag. Prices and codes stay as text, so callers have to parse quotedprice before doing
 * any arithmetic with it.
 */
package com.example.huilin.faxian.shoujichongzhi.bean;

public class Liuliangchongzhitaocan {
    private String businesscode;
    private String channeltype;
    private String id;
    private String packagename;
    private String quotedprice;
    /**
     * Unlike the other fields, this is public with no accessors and is read and written directly.
     * It defaults to false.
     */
    public boolean isChecked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChanneltype() {
        return channeltype;
    }

    public void setChanneltype(String channeltype) {
        this.channeltype = channeltype;
    }

    public String getBusinesscode() {
        return businesscode;
    }

    public void setBusinesscode(String businesscode) {
        this.businesscode = businesscode;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getQuotedprice() {
        return quotedprice;
    }

    public void setQuotedprice(String quotedprice) {
        this.quotedprice = quotedprice;
    }
}
