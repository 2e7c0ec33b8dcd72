/*
 * Case-insensitive prefix test; either argument null gives false, and an empty keyword matches any
 * non-null value.
 */
package com.example.huilin.wode.util;

/**
 * 索引字母匹配：value 是否以 keyword 开头（不区分大小写）
 */
public class StringMatcher {

	public static boolean match(String value, String keyword) {
		if (value == null || keyword == null) {
			return false;
		}
		return value.toLowerCase().startsWith(keyword.toLowerCase());
	}
}
