/*
 * Response whose payload is a list of image address strings, next to the common BaseBean fields.
 */
package com.example.huilin.gouwu.bean;

import com.example.huilin.BaseBean;
import java.util.List;

/**
 * 会员店图片的返回。
 */
public class HYDImageBean extends BaseBean {
	private List<String> data;	// 图片地址

	public List<String> getData() {
		return data;
	}

	public void setData(List<String> data) {
		this.data = data;
	}
}
