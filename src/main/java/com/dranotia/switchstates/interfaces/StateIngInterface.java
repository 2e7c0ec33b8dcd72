package com.dranotia.switchstates.interfaces;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Loading view driven by StateLayout. getView() must keep returning the same View, since it is
 * used for adding, removing and hiding.
 */
public interface StateIngInterface {

    /**
     * 设置提示信息
     * @param msg 提示信息
     * @return
     */
    StateIngInterface setPromptMessage(String msg);

    /**
     * 设置提示信息
     * @param msg 提示信息
     * @param color 字体颜色
     * @param textSize 字体大小
     * @return
     */
    StateIngInterface setPromptMessage(String msg, int color, int textSize);

    /**
     * 设置loading状态图
     * @param resid 图片文件
     * @return
     */
    StateIngInterface setImage(@DrawableRes int resid);

    /**
     * 设置loading状态图
     * @param resid 图片文件
     * @param width 宽度
     * @param height 高度
     * @return
     */
    StateIngInterface setImage(@DrawableRes int resid, int width, int height);

    /**
     * 获取loading提示View
     * @return
     */
    @NonNull
    View getView();

    /**
     * Called right after StateLayout changes the visibility of getView(). The value is true only
     * while ING is shown.
     */
    void visible(boolean visible);
}
