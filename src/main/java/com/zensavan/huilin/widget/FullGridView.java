/*
 * A GridView that lays out at the full height of its content rather than scrolling, by replacing
 * the incoming height spec with a very large AT_MOST bound. It also reports itself as unfocused
 * and turns down every focus request.
 */
package com.zensavan.huilin.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 为解决GridView与ScrollView冲突，重写该类
 */

@SuppressWarnings("unused")
public class FullGridView extends GridView {

    public FullGridView(Context context) {
        super(context);
    }

    public FullGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits a MeasureSpec, whose top two bits
        // hold the mode.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * 表明自身是不可获取焦点的
     */
    @Override
    public boolean isFocused() {
        return false;
    }


    /**
     * 不请求焦点
     */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return false;
    }
}
