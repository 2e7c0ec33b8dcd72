/*
 * Gives the inherited showShort a second name, showToast, passing the context and message through
 * unchanged.
 */
package com.zensavan.huilin.utils;

import android.content.Context;

import com.example.huilin.util.ToastUtil;

/**
 * toast工具类，短时显示，与旧版 ToastUtil.showShort 是同一件事
 */
public class ToastUtils extends ToastUtil {

    public static void showToast(Context context, String msg) {
        showShort(context, msg);
    }
}
