package com.example.huilin.wode.bean;

import java.util.Map;

/**
 * clickUrl holds a Class, not a URL string.
 */
public class MyFragmentGridBean{
	
	public String name;//显示名称
	public int imgUrlRid;//显示图片
	public Class clickUrl;//点击后的链接
	public Map params;//跳转中所需要的参数
	public boolean isShow;//该数是否显示
	public String iconTextContent;
	
	/**
	 * The no-arg constructor leaves name, clickUrl, params and iconTextContent null and isShow
	 * false.
	 */
	public MyFragmentGridBean() {
		
	}

	public MyFragmentGridBean(String name, int imgUrlRid, Class clickUrl, Map params,
			boolean isShow, String iconTextContent) {
		this.name = name;
		this.imgUrlRid = imgUrlRid;
		this.clickUrl = clickUrl;
		this.params = params;
		this.isShow = isShow;
		this.iconTextContent = iconTextContent;
	}
	
}
