/*
 * Draws a horizontal row of star ImageViews that shows a whole-number rating from 0 to the star
 * count. The constructor reads size, gap, count, initial rating, both drawables and a clickable
 * flag from XML attributes and builds every star view once. setCurrent then switches each star
 * between the fill and empty drawables. When clicking is enabled, tapping a star sets the rating
 * to that star's 1-based position and notifies the listener.
 */
package com.zensavan.huilin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.huilin.R;

/**
 * Description: 一个自定义的评分条
 */
public class RatingBar extends LinearLayout {

    private float starImageSize;
    private float starGap;
    private int starCount;
    private int current;
    private Drawable starEmptyDrawable;
    private Drawable starFillDrawable;
    private boolean mClickable;

    public interface OnRatingChangeListener {
        void onRatingChange(int Rating);
    }

    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Attributes are read by index into R.styleable.RatingBar; the defaults are 20 for size
        // and gap, 5 stars, rating 0 and not clickable.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
        //the dimension of the star,note that use dp
        starImageSize = a.getDimension(6, 20);
        //the gap between two stars
        starGap = a.getDimension(5, 20);
        //the numbers of stars
        starCount = a.getInteger(1, 5);

        current = a.getInteger(2, 0);

        starEmptyDrawable = a.getDrawable(3);
        starFillDrawable = a.getDrawable(4);
        mClickable = a.getBoolean(0, false);
        a.recycle();
        // The star views are built only here; setStarCount, setStarImageSize and the drawable
        // setters just store values and neither rebuild nor repaint stars that already exist.
        for (int i = 0; i < starCount; i++) {
            ImageView imageView = getStarImageView(context, i);
            imageView.setOnClickListener(new OnClickListener() {
                @Instrumented
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // mClickable is checked on each tap, so setStartClickable takes effect without
                    // rebuilding; the rating is applied before the listener is told, e.g. tapping
                    // the third star gives 3.
                    if (mClickable) {
                        setCurrent(indexOfChild(v) + 1);
                        if (onRatingChangeListener != null)
                            onRatingChangeListener.onRatingChange(indexOfChild(v) + 1);
                    }
                }
            });
            addView(imageView);

        }
    }

    private ImageView getStarImageView(Context context, int index) {
        ImageView imageView = new ImageView(context);
        LayoutParams params = new LayoutParams(Math.round(starImageSize), Math.round(starImageSize));
        // Only stars before the last one get a right margin, so 5 stars give 4 gaps and no
        // trailing space.
        if (index < starCount - 1)
            params.rightMargin = Math.round(starGap);
        imageView.setLayoutParams(params);
        imageView.setImageDrawable(starEmptyDrawable);
        return imageView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The XML rating is painted here only inside the layout editor; at runtime the stars show
        // the empty drawable until setCurrent is called.
        if (isInEditMode())
            setCurrent(current);
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        // Out-of-range values are clamped to 0..starCount, e.g. 7 with 5 stars becomes 5 and -1
        // becomes 0.
        if (current > starCount)
            current = starCount;
        if (current < 0)
            current = 0;
        this.current = current;
        // The first loop fills stars 0..current-1 and the second empties stars from the last built
        // one down to index current; with 5 stars and current 3, stars 0-2 are filled and 3-4 are
        // empty. The getChildCount bounds keep both loops inside the views that were actually
        // added.
        for (int i = 0; i < current && i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageDrawable(starFillDrawable);
        }
        for (int i = Math.min(starCount, getChildCount()) - 1; i >= current; i--) {
            ((ImageView) getChildAt(i)).setImageDrawable(starEmptyDrawable);
        }
    }

    public void setStarFillDrawable(Drawable starFillDrawable) {
        this.starFillDrawable = starFillDrawable;
    }

    public void setStarEmptyDrawable(Drawable starEmptyDrawable) {
        this.starEmptyDrawable = starEmptyDrawable;
    }

    public int getStarCount() {
        return starCount;
    }

    public void setStarCount(int starCount) {
        this.starCount = starCount;
    }

    public float getStarImageSize() {
        return starImageSize;
    }

    public void setStarImageSize(float starImageSize) {
        this.starImageSize = starImageSize;
    }

    public boolean getStartClickable() {
        return mClickable;
    }

    public void setStartClickable(boolean mClickable) {
        this.mClickable = mClickable;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }
}
