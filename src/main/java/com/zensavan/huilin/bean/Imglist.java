/*
 * Holds one goods image's address and name as strings, with getters and setters and no checks on
 * either value.
 */
package com.zensavan.huilin.bean;

/**
 * 商品图片（轮播图和图文详情）
 */
public class Imglist {
    private String imgurl;//图片地址
    private String sxname;//图片名称

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getSxname() {
        return sxname;
    }

    public void setSxname(String sxname) {
        this.sxname = sxname;
    }
}
