/*
 * Describes one nearby shop by its text id, name, address and photo, plus a list of
 * HeadActivityItem tags for its activities, all through plain getters and setters.
 */
package com.zensavan.huilin.bean;

import java.util.List;

/**
 * 附近店铺
 */
public class ShopInfoItem {
    private String shop_id;//店铺编号
    private String shop_name;//店铺名称
    private String shop_address;//店铺地址
    private String shop_photo;//店铺图片
    /**
     * Null until set; nothing here swaps a missing list for an empty one, and the getter hands
     * back the same list reference it was given.
     */
    private List<HeadActivityItem> headActivityList;//活动标签

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_address() {
        return shop_address;
    }

    public void setShop_address(String shop_address) {
        this.shop_address = shop_address;
    }

    public String getShop_photo() {
        return shop_photo;
    }

    public void setShop_photo(String shop_photo) {
        this.shop_photo = shop_photo;
    }

    public List<HeadActivityItem> getHeadActivityList() {
        return headActivityList;
    }

    public void setHeadActivityList(List<HeadActivityItem> headActivityList) {
        this.headActivityList = headActivityList;
    }
}
