package com.example.estewardslib.util;

import android.content.Context;
import android.util.AttributeSet;

import com.zensavan.huilin.widget.FullListView;

/**
 * ListView that measures all its rows, for a list inside a scroll view or a list row.
 */
public class MyListView extends FullListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
