package com.example.huilin.wode.bean;

import java.util.Map;

/**
 * clickClass is the Activity class that a tap on the item opens.
 */
public class MyFragmentGridBean{
	
	public String name;//显示名称
	public int imgUrlRid;//显示图片
	public Class clickClass;//点击后的链接
	public Map params;//跳转中所需要的参数
	public boolean isShow;//该数是否显示
	public String iconTextContent;
	
	/**
	 * The no-arg constructor leaves name, clickClass, params and iconTextContent null and isShow
	 * false.
	 */
	public MyFragmentGridBean() {
		
	}

	public MyFragmentGridBean(String name, int imgUrlRid, Class clickClass, Map params,
			boolean isShow, String iconTextContent) {
		this.name = name;
		this.imgUrlRid = imgUrlRid;
		this.clickClass = clickClass;
		this.params = params;
		this.isShow = isShow;
		this.iconTextContent = iconTextContent;
	}
	
}
