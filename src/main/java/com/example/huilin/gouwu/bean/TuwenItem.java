/*
 * Public content text plus an ArrayList of Imglist entries from the wode.bean package.
 */
package com.example.huilin.gouwu.bean;

import com.example.huilin.wode.bean.Imglist;

import java.util.ArrayList;

public class TuwenItem {

	public String content; 	//图文详情的文本内容
	public ArrayList<Imglist> images;
	
}
