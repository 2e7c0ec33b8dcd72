/*
 * Shared static state: a selection limit of 9 and a list of activities.
 */
package com.example.huilin.widget.photo.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一些公共的静态变量
 */
public class PublicWay {
	public static int num=9; //最大选择张数
	
	public static List<Activity> activityList = new ArrayList<Activity>();

}
