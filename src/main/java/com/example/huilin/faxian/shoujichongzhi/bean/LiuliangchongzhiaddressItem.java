/*
 * Pairs an area string with flowList, the Liuliangchongzhitaocan packages. The getter returns the
 * stored list itself, which is null until set.
 */
package com.example.huilin.faxian.shoujichongzhi.bean;

import java.util.ArrayList;

public class LiuliangchongzhiaddressItem {

    /**
     * Declared as an ArrayList rather than a List, so setFlowList accepts only ArrayList
     * instances.
     */
    private ArrayList<Liuliangchongzhitaocan> flowList ;
    private String area;

    public ArrayList<Liuliangchongzhitaocan> getFlowList() {
        return flowList;
    }

    public void setFlowList(ArrayList<Liuliangchongzhitaocan> flowList) {
        this.flowList = flowList;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
