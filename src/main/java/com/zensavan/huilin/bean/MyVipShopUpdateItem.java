/*
 * Wraps a shop's list of gift texts; the list stays null until set and is returned as given.
 */
package com.zensavan.huilin.bean;

import java.util.List;

/**
 * 店铺满赠信息
 */
public class MyVipShopUpdateItem {
    private List<String> fullgiftstxt;//满赠文字

    public List<String> getFullgiftstxt() {
        return fullgiftstxt;
    }

    public void setFullgiftstxt(List<String> fullgiftstxt) {
        this.fullgiftstxt = fullgiftstxt;
    }
}
