/*
 * Stores the application context of whatever context init receives in a static field; call init
 * before use.
 */
package com.example.huilin.widget.photo.util;

import android.content.Context;

/**
 * 相册选图用的资源工具，使用前先 init
 */
public class Res {

	private static Context mContext;

	public static void init(Context context) {
		mContext = context.getApplicationContext();
	}
}
