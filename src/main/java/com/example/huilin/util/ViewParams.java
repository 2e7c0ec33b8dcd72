/*
 * Delegates to a single held instance of the other ViewParams class. For the window size, it
 * copies width, height, density and densityDpi into this package's WindowParamBean, so callers get
 * the local type. The status bar height is passed through unchanged.
 */
package com.example.huilin.util;

import android.app.Activity;

/**
 * 屏幕参数，取自新版的 ViewParams，换成本包的 WindowParamBean。
 */
public class ViewParams {

	/**
	 * One delegate per object, created with it and never replaced.
	 */
	private final com.zensavan.huilin.moudles.shopping.help.ViewParams params =
			new com.zensavan.huilin.moudles.shopping.help.ViewParams();

	/**
	 * 获取屏幕尺寸
	 */
	public WindowParamBean getWindowWidthAndHeight(Activity activity) {
		com.zensavan.huilin.bean.WindowParamBean bean = params.getWindowWidthAndHeight(activity);
		WindowParamBean windowBean = new WindowParamBean();
		windowBean.width = bean.width;
		windowBean.height = bean.height;
		windowBean.density = bean.density;
		windowBean.densityDpi = bean.densityDpi;
		return windowBean;
	}

	/**
	 * 获取状态栏的高度，取不到时返回 -1
	 */
	public int getToolHeadHeight(Activity activity) {
		return params.getToolHeadHeight(activity);
	}
}
