package com.dranotia.switchstates.interfaces;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Failure-state view driven by StateLayout. getView() must keep returning the same View, since it
 * is used for adding, removing and hiding.
 */
public interface StateFailureInterface {
    /**
     * 设置失败提示信息
     * @param msg 提示信息
     * @return
     */
    StateFailureInterface setPromptMessage(String msg);

    /**
     * 设置 失败提示信息
     * @param msg 提示信息
     * @param color 字体颜色
     * @param textSize 字体大小
     * @return
     */
    StateFailureInterface setPromptMessage(String msg, int color, int textSize);

    /**
     * 设置重新加载提示信息
     * @param msg 提示信息
     * @return
     */
    StateFailureInterface setReloadMessage(String msg);

    /**
     * 设置重新加载按钮样式
     * @param color 字体颜色
     * @param textSize 字体大小
     * @param background 背景
     * @return
     */
    StateFailureInterface setReloadStyle(int color, int textSize, @DrawableRes int background);

    /**
     * 设置失败状态图
     * @param resid 图片文件
     * @return
     */
    StateFailureInterface setImage(@DrawableRes int resid);

    /**
     * 设置失败状态图
     * @param resid 图片文件
     * @param width 宽度
     * @param height 高度
     * @return
     */
    StateFailureInterface setImage(@DrawableRes int resid, int width, int height);

    /**
     * StateLayout.setOnFailureRetryListener forwards to this on the currently installed view.
     */
    StateFailureInterface setOnRetryListener(OnRetryListener l);

    /**
     * 获取失败提示View
     * @return
     */
    @NonNull
    View getView();

    /**
     * Called right after StateLayout changes the visibility of getView(). The value is true only
     * while FAILURE is shown.
     */
    void visible(boolean visible);

    interface OnRetryListener {
        void onRetry();
    }
}
