/*
 * An image view that takes its measured width from the parent and derives its height from the
 * current drawable's intrinsic aspect ratio.
 */
package com.zensavan.huilin.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Description: 一个图片自适应调整大小的imageview
 */
public class ResizeableImagView extends AppCompatImageView {
    public ResizeableImagView(Context context) {
        super(context);
    }

    public ResizeableImagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();

        if (d != null) {
            // height follows the drawable's aspect ratio, rounded up
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) Math.ceil(
                    (float) width * (float) d.getIntrinsicHeight() / d
                            .getIntrinsicWidth());
            setMeasuredDimension(width, height);
        } else {
            // With no drawable, the normal ImageView measuring applies.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
