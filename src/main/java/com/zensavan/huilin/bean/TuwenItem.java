package com.zensavan.huilin.bean;

import java.util.ArrayList;

/**
 * images stays null unless filled, so check it before iterating.
 */
public class TuwenItem {

	/**
	 * 内容
	 */
	public String content;
	
	/**图片 URL 列表 */
	public ArrayList<Imglist> images;
}
