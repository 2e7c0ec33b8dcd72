/*
 * Adds to BaseBean a data list typed as ArrayList, not List, so setData rejects other List
 * implementations at compile time.
 */
package com.example.huilin.wode.bean;

import com.example.huilin.BaseBean;

import java.util.ArrayList;

public class YouHuiQuanListBean extends BaseBean {
    private ArrayList<YouHuiQuan> data;

    public ArrayList<YouHuiQuan> getData() {
        return data;
    }

    public void setData(ArrayList<YouHuiQuan> data) {
        this.data = data;
    }
}
