/*
 * Reads screen metrics from an Activity: the pixel size and density go into a WindowParamBean, and
 * the system status bar height is looked up by resource name.
 */
package com.zensavan.huilin.moudles.shopping.help;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.zensavan.huilin.bean.WindowParamBean;

public class ViewParams {
    /**
     * 获取屏幕尺寸
     */
    public WindowParamBean getWindowWidthAndHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowParamBean windowBean =new WindowParamBean();
        windowBean.width = dm.widthPixels;
        windowBean.height = dm.heightPixels;
        windowBean.density = dm.density;
        windowBean.densityDpi = dm.densityDpi;
        return windowBean;
    }


    /**
     * 获取状态栏的高度，取不到时返回 -1
     */
    public int getToolHeadHeight(Activity activity) {
        int statusBarHeight = -1;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such dimen exists, which leaves the -1 default.
        if (resourceId > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }



}
