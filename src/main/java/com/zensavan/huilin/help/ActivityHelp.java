package com.zensavan.huilin.help;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zensavan.huilin.moudles.main.MainActivity;

/**
 * 页面跳转
 */
public class ActivityHelp {

    /**
     * 回到首页
     */
    public static void startMain(Context context) {
        startMain(context, null);
    }

    /**
     * 回到首页并切到指定的 tab
     *
     * @param showType Constants.showtype 中的值，例如 "TO_SHOPINGCAR"；null 时停在当前 tab
     */
    public static void startMain(Context context, String showType) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("SHOW_TYPE", showType);
        // CLEAR_TOP with SINGLE_TOP closes the screens above a running MainActivity and hands it
        // this intent through onNewIntent, where SHOW_TYPE is read.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
