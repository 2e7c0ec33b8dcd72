/*
 * BaseBean subclass whose private data field holds a single ChongzhiDetailItem, read and written
 * through getData and setData.
 */
package com.example.huilin.faxian.shoujichongzhi.bean;

import com.example.huilin.BaseBean;

public class ChongzhiDetailBean extends BaseBean {
    private ChongzhiDetailItem data;

    public ChongzhiDetailItem getData() {
        return data;
    }

    public void setData(ChongzhiDetailItem data) {
        this.data = data;
    }
}
