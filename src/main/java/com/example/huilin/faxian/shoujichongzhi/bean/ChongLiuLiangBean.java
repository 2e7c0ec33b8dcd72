/*
 * Plain holder with getter and setter pairs for three strings: liuliang_num, liuliang_money and
 * businesscode. The amount is also stored as text, so any arithmetic has to parse it first, and
 * each field stays null until its setter is called.
 */
package com.example.huilin.faxian.shoujichongzhi.bean;

public class ChongLiuLiangBean {
    private String liuliang_num;
    private String liuliang_money;
    private String businesscode;

    public String getBusinesscode() {
        return businesscode;
    }

    public void setBusinesscode(String businesscode) {
        this.businesscode = businesscode;
    }

    public String getLiuliang_num() {
        return liuliang_num;
    }

    public void setLiuliang_num(String liuliang_num) {
        this.liuliang_num = liuliang_num;
    }

    public String getLiuliang_money() {
        return liuliang_money;
    }

    public void setLiuliang_money(String liuliang_money) {
        this.liuliang_money = liuliang_money;
    }
}
