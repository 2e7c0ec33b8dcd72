package com.example.estewardslib.util.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Row of stars; the same view as the newer widget, with its XML attributes (clickable, star
 * count, size, gap, empty and full star drawables) and OnRatingChangeListener.
 */
public class RatingBar extends com.zensavan.huilin.widget.RatingBar {

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
