/*
 * Holds the payload of a group-buy list response: the list of MyTuanGouList entries plus the
 * haveRunning and total values, both kept as strings exactly as received, so callers parse them
 * and handle null themselves.
 */
package com.example.huilin.wode.fragment.bean;

import java.util.ArrayList;

public class MyTuanGouItem {

    private ArrayList<MyTuanGouList> groupList; // 列表
    private String haveRunning;
    private String total;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public ArrayList<MyTuanGouList> getGroupList() {return groupList;}
    public void setGroupList(ArrayList<MyTuanGouList> groupList) {this.groupList = groupList;}

    public String getHaveRunning() {
        return haveRunning;
    }

    public void setHaveRunning(String haveRunning) {
        this.haveRunning = haveRunning;
    }

}
