/*
 * Routes an advertisement link string. It parses the link as a URI and reads the optTypeCode and
 * productid query parameters. It then either starts an in-app screen or hands the link to the
 * system browser.
 */
package com.zensavan.huilin.help;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.zensavan.huilin.constant.Constants;
import com.zensavan.huilin.moudles.main.store.FocusStoreActivity;
import com.zensavan.huilin.moudles.mine.WebViewActivity;
import com.zensavan.huilin.moudles.shopping.GoodsDetailActivity;
import com.zensavan.huilin.utils.StringUtils;
import com.zensavan.huilin.utils.SystemUtils;
import com.zensavan.huilin.utils.ToastUtils;
import com.dranotia.dialoglibrary.StringUtil;

/**
 * 公共路由工具 点击广告，跳转商品详情或H5
 */
public class RouteHelp {

	public static void handleStart(Context context, String result) {
		Log.d("RouteHelp","result="+result);
		if(StringUtil.isEmpty(result)){
			return;
		}
		Uri uri=Uri.parse(result);
		String optTypeCode=uri.getQueryParameter("optTypeCode");
		String productid=uri.getQueryParameter("productid");
		// In-app routing happens only when optTypeCode is present and productid is exactly "0";
		// e.g. ...?optTypeCode=0&productid=5 goes to the browser.
		if(StringUtils.isEmpty(optTypeCode)||StringUtils.isEmpty(productid)||!"0".equals(productid)){
			//跳到外部浏览器
			SystemUtils.startSystemBrowser(context, result);
			return;
		}

		switch (optTypeCode) {
			//0：商品详情，1：直接跳转h5（携带配置好的地址），2：切换门店。
			case "0"://跳转：商品详情
				// spxxno and orgid are passed on as they are and may be null if the link lacks
				// them.
				String spxxno =uri.getQueryParameter("spxxno");
				String orgid = uri.getQueryParameter("orgid");
				Intent intent=new Intent(context, GoodsDetailActivity.class);
				intent.putExtra("goodsid",spxxno);
				intent.putExtra("orgid",orgid);
				context.startActivity(intent);
				break;
			case "1"://直接跳转h5（携带配置好的地址）
				Intent intent1=new Intent(context, WebViewActivity.class);
				// The whole original link, including its query, is loaded in the web view.
				intent1.putExtra("urls",result);
				context.startActivity(intent1);
				break;
			case "2"://2：切换门店。
				String orgid1 = uri.getQueryParameter("orgid");
				// Without orgid, no screen is started and a toast is shown instead.
				if(StringUtils.isNotEmpty(orgid1)){
					Intent intent2=new Intent(context, FocusStoreActivity.class);
					intent2.putExtra(Constants.Intent.KEY_ORGID,orgid1);
					context.startActivity(intent2);
				}else{
					ToastUtils.showToast(context,"orgid不存在");
				}
				break;
			// Unknown codes, e.g. "3", also open the browser.
			default:
				//跳到外部浏览器
				SystemUtils.startSystemBrowser(context, result);
				break;
		}
	}
}
