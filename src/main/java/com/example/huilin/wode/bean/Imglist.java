/*
 * Extends the shared Imglist bean with one extra string, sxzname, and its getter and setter.
 */
package com.example.huilin.wode.bean;

/**
 * 商品图片、规格的一行（imgurl、sxname 同新版的 Imglist），另有属性值 sxzname。
 */
public class Imglist extends com.zensavan.huilin.bean.Imglist {
	private String sxzname;	// 属性值

	public String getSxzname() {
		return sxzname;
	}

	public void setSxzname(String sxzname) {
		this.sxzname = sxzname;
	}
}
