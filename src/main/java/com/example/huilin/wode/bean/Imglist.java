package com.example.huilin.wode.bean;

/**
 * 商品图片、规格的一行。
 */
public class Imglist {
	private String imgurl;
	private String sxname;	// 属性名
	private String sxzname;	// 属性值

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

	public String getSxzname() {
		return sxzname;
	}

	public void setSxzname(String sxzname) {
		this.sxzname = sxzname;
	}
}
