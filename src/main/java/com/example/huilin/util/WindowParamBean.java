package com.example.huilin.util;

/**
 * 手机分辨率信息bean
 *
 */
public class WindowParamBean {
	//手机屏幕高度像素点
	public int height = 0;
	//手机屏幕宽度像素点
	public int width = 0;
	//密度
	public float density = 0;
	//dpi
	public int densityDpi = 0;
}
