/*
 * Holds a lazily created singleton that has no state, plus share methods. setshare builds a WeChat
 * handler from the Umeng SDK from the given activity and a fixed app id and secret.
 */
package com.example.huilin.util;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.weixin.controller.UMWXHandler;

public class ShareSDKUtil {
	private static ShareSDKUtil sdkUtil = null;
	
	private ShareSDKUtil(Context ctx) {
	}
	
	/**
	 * The instance is created only on the first call; contexts passed later have no effect.
	 */
	public static ShareSDKUtil getinstence(Context ctx) {
		if (sdkUtil == null) {
			sdkUtil = new ShareSDKUtil(ctx);
		}
		
		return sdkUtil;
	}
	
	public void showShare() {
	}
	
	
	
	/**
	 * 初始化微信分享处理器
	 */
	public static void setshare(Activity context, int type, String url) {
			UMWXHandler wxHandler = new UMWXHandler(context, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
	}
	
	public static void showShare(Context ctx) {
	}
	
}
