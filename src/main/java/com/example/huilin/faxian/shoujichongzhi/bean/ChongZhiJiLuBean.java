/*
 * BaseBean subclass whose private data field holds a ChongZhiJiLuBeanItem, read and written
 * through getData and setData.
 */
package com.example.huilin.faxian.shoujichongzhi.bean;

import com.example.huilin.BaseBean;

public class ChongZhiJiLuBean extends BaseBean {

    private ChongZhiJiLuBeanItem data;

    public ChongZhiJiLuBeanItem getData() {
        return data;
    }

    public void setData(ChongZhiJiLuBeanItem data) {
        this.data = data;
    }
}
