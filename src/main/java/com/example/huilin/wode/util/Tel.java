package com.example.huilin.wode.util;

import java.util.regex.Pattern;

/**
 * 电话号码格式校验
 */
public class Tel {

	/**
	 * 手机号：1 开头的 11 位数字
	 */
	public static boolean phone(String mobiles) {
		return mobiles != null && Pattern.matches("^1[3-9]\\d{9}$", mobiles);
	}

	/**
	 * 固定电话：区号（0 开头 3~4 位，可带 -）加 7~8 位号码
	 */
	public static boolean tel(String tel) {
		return tel != null && Pattern.matches("^0\\d{2,3}-?\\d{7,8}$", tel);
	}
}
