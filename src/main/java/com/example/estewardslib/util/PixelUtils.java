package com.example.estewardslib.util;

import android.content.Context;

/**
 * dp 与像素的换算
 */
public class PixelUtils {

    /**
     * Pixels for dp at the screen's density, rounded to the nearest whole pixel.
     */
    public static int dp2px(int dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
