package com.example.estewardslib.util;

import android.content.Context;
import android.util.AttributeSet;

import com.zensavan.huilin.widget.FullGridView;

/**
 * GridView that measures all its rows, for a grid inside a scroll view.
 */
public class MyGridview extends FullGridView {

    public MyGridview(Context context) {
        super(context);
    }

    public MyGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
