/*
 * Wraps Toast.makeText so one call builds and shows a long or short toast for the given context
 * and text.
 */
package com.example.huilin.util;

import android.content.Context;
import android.widget.Toast;

/**
 * toast工具类
 */
public class ToastUtil {
	
	/**
	 * 显示长时 Toast
	 */
	public static void showLong(Context ctx,String msg){
		Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * 显示短时 Toast  
	 */
	public static void showShort(Context ctx,String msg){
		Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
	}

}
