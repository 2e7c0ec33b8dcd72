package com.dranotia.switchstates.interfaces;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Empty-state view driven by StateLayout. getView() must keep returning the same View.
 */
public interface StateEmptyInterface {
    /**
     * 设置空数据提示信息
     * @param msg 提示信息
     * @return
     */
    StateEmptyInterface setPromptMessage(String msg);

    /**
     * 设置 空数据提示信息
     * @param msg 提示信息
     * @param color 字体颜色
     * @param textSize 字体大小
     * @return
     */
    StateEmptyInterface setPromptMessage(String msg, int color, int textSize);

    /**
     * 设置空数据状态图
     * @param resid 图片文件
     * @return
     */
    StateEmptyInterface setImage(@DrawableRes int resid);

    /**
     * 设置空数据状态图
     * @param resid 图片文件
     * @param width 宽度
     * @param height 高度
     * @return
     */
    StateEmptyInterface setImage(@DrawableRes int resid, int width, int height);

    /**
     * StateLayout has no method that forwards a listener here.
     */
    StateEmptyInterface setOnRetryListener(OnRetryListener l);
    /**
     * 获取空数据提示View
     * @return
     */
    @NonNull
    View getView();

    /**
     * Called right after StateLayout changes the visibility of getView(). The value is true only
     * while EMPTY is shown.
     */
    void visible(boolean visible);

    interface OnRetryListener {
        void onRetry();
    }
}
