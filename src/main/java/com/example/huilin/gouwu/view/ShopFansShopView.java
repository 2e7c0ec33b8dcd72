/*
 * Wraps a PopupWindow that shows the gouwu_home_show_shop layout. setOnShowWindow must run first:
 * it inflates the layout and creates the window that findViewById, isShowing, show and hidden work
 * on.
 */
package com.example.huilin.gouwu.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zensavan.huilin.R;

/**
 * 页面粉丝模块
 */
@SuppressLint("NewApi")
public class ShopFansShopView {
	
	private View item;
	private Activity activity;
	private Context context;
	public ShopFansShopView(Activity activity, Context context){
		this.activity = activity;
		this.context = context;
	}
	/**
	 * 增加控件到添加视图
	 */
	public void setOnShowWindow() {
		//添加到视图中
		item = LayoutInflater.from(activity).inflate(R.layout.gouwu_home_show_shop, null);
		popupWindow = new PopupWindow(item, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	public View findViewById(int viewId) {
		return item.findViewById(viewId);
	}
	public boolean isShowing() {
		return popupWindow.isShowing();
	}
	
	PopupWindow popupWindow;
	public void show(View parent){
		if (popupWindow != null) {
			int[] location = new int[2];
			parent.getLocationOnScreen(location);
			// The window is centred at the top and shifted sideways by the integer parsed from the
			// shopFansShopView_width string. Its top sits at the parent's screen y plus the
			// parent's measured height, so a parent at y 200 that is 100 px tall puts it at y 300.
			popupWindow.showAtLocation(parent, Gravity.TOP | Gravity.CENTER_HORIZONTAL,Integer.parseInt(activity.getResources().getString(R.string.shopFansShopView_width)), location[1] + parent.getMeasuredHeight());
		}
	}
	public void hidden(){
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}
}
