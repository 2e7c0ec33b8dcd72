/*
 * Data holder for an upload reply: a list of UploadImg entries plus a tag string, each with a
 * plain getter and setter.
 */
package com.example.huilin.wode.util;

import java.util.List;

/**
 * 上传图片的返回数据。
 */
public class UploadImgItem {
	private List<UploadImg> imgaddrlist;
	private String tag;

	public List<UploadImg> getImgaddrlist() {
		return imgaddrlist;
	}

	public void setImgaddrlist(List<UploadImg> imgaddrlist) {
		this.imgaddrlist = imgaddrlist;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
