/*
 * BaseBean subclass whose private data field holds a LiuliangchongzhiaddressItem, read and written
 * through getData and setData.
 */
package com.example.huilin.faxian.shoujichongzhi.bean;

import com.example.huilin.BaseBean;

public class LiuliangphoneaddressBean  extends BaseBean {
    private LiuliangchongzhiaddressItem data;

    public LiuliangchongzhiaddressItem getData() {
        return data;
    }

    public void setData(LiuliangchongzhiaddressItem data) {
        this.data = data;
    }
}
