/*
 * Holds one product review: the reviewer's avatar and name, the creation time, a star rating, the
 * text and a list of image addresses. Each field has a plain getter and setter.
 */
package com.example.huilin.gouwu.bean;

import java.util.List;

/**
 * 一条商品评价。
 */
public class PinglunList {
	private String headpic;
	private String name;
	private String createtime;
	/**
	 * The rating is a string, so it is parsed before it can drive a star bar, and a value outside
	 * 1 to 5 is not rejected here.
	 */
	private String goodstar;	// 星级 1-5
	private String content;
	/**
	 * Nothing here fills this list, so it stays null until set.
	 */
	private List<String> imgList;	// 评价图片

	public String getHeadpic() {
		return headpic;
	}

	public void setHeadpic(String headpic) {
		this.headpic = headpic;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getGoodstar() {
		return goodstar;
	}

	public void setGoodstar(String goodstar) {
		this.goodstar = goodstar;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<String> getImgList() {
		return imgList;
	}

	public void setImgList(List<String> imgList) {
		this.imgList = imgList;
	}
}
