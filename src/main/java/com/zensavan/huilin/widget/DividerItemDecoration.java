/*
 * Draws a drawable between RecyclerView items and reserves room for it. getItemOffsets adds space
 * after each item, below it or to its right, and onDraw paints the drawable into that space for
 * each attached child, following margins and translation. Both methods use the drawable's
 * intrinsic size, so the space and the drawing match.
 */
package com.zensavan.huilin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 分隔线：orientation 1 (vertical) puts the drawable below every item, 0
 * (horizontal) to the right of every item. A grid adds one of each.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Only 1 means vertical; any other orientation value takes the horizontal branch in both
     * methods.
     */
    private static final int VERTICAL = 1;

    private int mOrientation;
    private Drawable mDivider;

    public DividerItemDecoration(Context context, int orientation, Drawable divider) {
        mOrientation = orientation;
        mDivider = divider;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        // Only children currently attached to the RecyclerView are drawn.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left, top, right, bottom;
            if (mOrientation == VERTICAL) {
                // Widening by the margins makes the divider span the item's margins as well as the
                // item.
                left = child.getLeft() - params.leftMargin;
                right = child.getRight() + params.rightMargin;
                // Adding translationY keeps the divider with the item while it animates; e.g.
                // bottom 300, bottomMargin 4 and a 2px drawable give bounds from 304 to 306.
                top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                bottom = top + mDivider.getIntrinsicHeight();
            } else {
                // Same layout turned sideways: the divider starts after the right margin and
                // follows translationX.
                left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                right = left + mDivider.getIntrinsicWidth();
                top = child.getTop() - params.topMargin;
                bottom = child.getBottom() + params.bottomMargin;
            }
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == VERTICAL) {
            // Every item, the last one included, gets this offset after it.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
