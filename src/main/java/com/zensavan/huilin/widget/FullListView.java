/*
 * A ListView that measures to the full height of its items instead of scrolling, by overriding the
 * incoming height spec with the largest AT_MOST size.
 */
package com.zensavan.huilin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 为解决ListView与ScrollView冲突，重写该类
 */

@SuppressWarnings("unused")
public class FullListView extends ListView {

    public FullListView(Context context) {
        super(context);
    }

    public FullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by 2 keeps the size within the MeasureSpec's size bits, leaving the two
        // mode bits intact.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
