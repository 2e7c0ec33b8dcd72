package com.zensavan.huilin.widget.image_watcher;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Description: 图片浏览的ViewPager
 * <p>
 * With a zoomable picture inside, a two-finger gesture can reach the pager with a pointer index
 * it no longer has, and ViewPager then throws IllegalArgumentException ("pointerIndex out of
 * range"); such an event is dropped instead of crashing the viewer.
 */
public class PictureWatcherPager extends ViewPager {

    public PictureWatcherPager(Context context) {
        super(context);
    }

    public PictureWatcherPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }
}
