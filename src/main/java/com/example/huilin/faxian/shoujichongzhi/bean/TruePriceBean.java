/*
 * Extends the estewardslib BaseBean and keeps a TruePriceItem in its private data field, read
 * through getData and written through setData.
 */
package com.example.huilin.faxian.shoujichongzhi.bean;

import com.example.estewardslib.base.BaseBean;

public class TruePriceBean extends BaseBean {

    private TruePriceItem data;

    public TruePriceItem getData() {
        return data;
    }

    public void setData(TruePriceItem data) {
        this.data = data;
    }
}
