/*
 * Lets an image be dragged inside its parent by rewriting its RelativeLayout margins on each move,
 * clamped to the parent's measured size. onMeasure caches the sizes of this view and its parent,
 * and the move handling relies on them. A press records the touch point, and movement beyond a 10
 * px threshold switches into drag mode. A release then either ends the drag and brings the view to
 * the front, or reports a click.
 */
package com.zensavan.huilin.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

/**
 * 可拖拽的图片
 */

@SuppressWarnings("unused")
public class DragImageView extends AppCompatImageView {

    // 父容器宽高与图片宽高
    private int scopeWidth, scopeHeight, width, height;
    /**
     * Touch position of the last ACTION_DOWN, in this view's local coordinates.
     */
    private float downX, downY;
    // 是否响应拖拽事件
    private boolean isDrag = false;

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isDrag() {
        return isDrag;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();

        // The scope size stays 0 when the parent is not a View, which would clamp every move to
        // the top-left corner.
        ViewParent parent = getParent();
        if (parent instanceof View) {
            View parentView = (View) parent;
            scopeWidth = parentView.getMeasuredWidth();
            scopeHeight = parentView.getMeasuredHeight();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        if (isEnabled()) {
            switch (paramMotionEvent.getAction()) {
            default:
                isDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // getX and getY are local and the view itself moves, so the delta from the down
                // point keeps the finger at the spot where it first grabbed the image.
                float horizDelta = paramMotionEvent.getX() - this.downX;
                float verticalDelta = paramMotionEvent.getY() - this.downY;
                // Once a drag has started, even small moves are applied. Before that, a move must
                // exceed 10 px on either axis, so jitter during a tap does not shift the view.
                if (isDrag || Math.abs(horizDelta) > 10.0F || Math.abs(verticalDelta) > 10.0F) {
                    this.isDrag = true;

                    int left = (int) (getLeft() + horizDelta);
                    int right = left + width;

                    int top = (int) (getTop() + verticalDelta);
                    int bottom = top + height;

                    // Example: with a parent 500 wide and an image 100 wide, a left of 450 gives a
                    // right of 550 > 500, so left becomes 400; a negative left becomes 0.
                    if (left < 0) {
                        left = 0;
                    } else {
                        if (right > scopeWidth) {
                            left = scopeWidth - width;
                        }
                    }

                    if (top < 0) {
                        top = 0;
                    } else {
                        if (bottom > scopeHeight) {
                            top = scopeHeight - height;
                        }
                    }

                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    // Position only changes under RelativeLayout params; with other params the
                    // drag state still updates but the view stays in place.
                    if (layoutParams instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams rll = (RelativeLayout.LayoutParams) layoutParams;
                        rll.leftMargin = left;
                        rll.topMargin = top;
                        requestLayout();
                    }

                }
                break;
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                downX = paramMotionEvent.getX();
                downY = paramMotionEvent.getY();
                break;

            case MotionEvent.ACTION_UP:

                // A release after a drag is not a click; only a release without a drag calls
                // performClick.
                if (isDrag) {
                    isDrag = false;
                    setPressed(false);
                    bringToFront();//层级次序调整到最前
                } else {
                    performClick();//添加performClick()方法的调用
                }

                break;
            case MotionEvent.ACTION_CANCEL:
                isDrag = false;
                setPressed(false);
                break;
            }

            // Consuming every event while enabled keeps the rest of the gesture coming to this
            // view; when disabled, all events pass through.
            return true;

        } else {
            return false;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
