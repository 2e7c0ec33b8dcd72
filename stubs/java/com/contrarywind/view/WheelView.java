// Small replacement for the Android-PickerView wheel library (not served): a wheel of items the user drags,
// flings or taps; the middle row is the chosen one and a listener hears the index it stops on.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.contrarywind.listener.OnItemSelectedListener;

import java.util.Collections;
import java.util.List;

/**
 * Shows {@link #setItems(List) items} by {@link #getItemText(Object)} (String.valueOf unless overridden), five
 * rows high, with an optional label after the middle row (e.g. "年"). {@link #setCurrentItem(int)} moves it
 * without telling the listener; a stop on another item after the user's move does.
 */
public class WheelView extends View {

    private static final int VISIBLE_ROWS = 5;
    private static final int MODE_NONE = 0;
    private static final int MODE_FLING = 1;
    private static final int MODE_SETTLE = 2;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFling;
    private final int maxFling;

    private List<?> items = Collections.emptyList();
    private String label;
    private OnItemSelectedListener listener;
    private int selected;
    private int itemHeight;
    /** Scroll position in px: selected item i sits in the middle at i * itemHeight. */
    private float position;
    private int scrollMode = MODE_NONE;

    private VelocityTracker velocity;
    private float downY;
    private float lastY;
    private boolean moved;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFling = config.getScaledMinimumFlingVelocity();
        maxFling = config.getScaledMaximumFlingVelocity();
        centerPaint.setColor(0xff2a2a2a);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setColor(0xffa8a8a8);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xffd5d5d5);
        linePaint.setStrokeWidth(Math.max(1, dp(0.5f)));
        setTextSize(18);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    // ---------------------------------------------------------------- API

    /** New items; the current index is kept when it still exists, otherwise the last item is chosen. */
    public void setItems(List<?> items) {
        this.items = items == null ? Collections.emptyList() : items;
        scroller.forceFinished(true);
        scrollMode = MODE_NONE;
        selected = Math.max(0, Math.min(selected, this.items.size() - 1));
        position = selected * itemHeight;
        requestLayout();
        invalidate();
    }

    public int getItemsCount() {
        return items.size();
    }

    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        scrollMode = MODE_NONE;
        selected = Math.max(0, Math.min(index, items.size() - 1));
        position = selected * itemHeight;
        invalidate();
    }

    public int getCurrentItem() {
        return selected;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        centerPaint.setTextSize(px);
        outerPaint.setTextSize(px * 0.9f);
        itemHeight = (int) (px * 2.2f);
        position = selected * itemHeight;
        requestLayout();
        invalidate();
    }

    /** Text drawn after the middle row, e.g. a unit. */
    public void setLabel(String label) {
        this.label = label;
        requestLayout();
        invalidate();
    }

    /** The text shown for an item. */
    protected String getItemText(Object item) {
        return String.valueOf(item);
    }

    // ---------------------------------------------------------------- drawing

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (Object item : items) {
            widest = Math.max(widest, centerPaint.measureText(getItemText(item)));
        }
        if (label != null) {
            widest += centerPaint.measureText(label) * 2;
        }
        int width = (int) widest + (int) dp(16) + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * VISIBLE_ROWS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (items.isEmpty() || itemHeight == 0) {
            return;
        }
        int middle = Math.round(position / itemHeight);
        int rows = VISIBLE_ROWS / 2 + 1;
        for (int i = middle - rows; i <= middle + rows; i++) {
            if (i < 0 || i >= items.size()) {
                continue;
            }
            float rowY = centerY + i * itemHeight - position;
            float distance = Math.abs(rowY - centerY);
            Paint paint = distance < itemHeight / 2f ? centerPaint : outerPaint;
            int alpha = (int) (255 * Math.max(0.2f, 1f - distance / (itemHeight * (rows + 0.5f))));
            paint.setAlpha(alpha);
            float baseline = rowY - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(getItemText(items.get(i)), centerX, baseline, paint);
        }
        if (label != null) {
            centerPaint.setAlpha(255);
            float textWidth = centerPaint.measureText(getItemText(items.get(selectedOnScreen())));
            Paint.Align align = centerPaint.getTextAlign();
            centerPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(label, centerX + textWidth / 2 + dp(2),
                    centerY - (centerPaint.descent() + centerPaint.ascent()) / 2, centerPaint);
            centerPaint.setTextAlign(align);
        }
    }

    private int selectedOnScreen() {
        return clampIndex(Math.round(position / itemHeight));
    }

    private int clampIndex(int index) {
        return Math.max(0, Math.min(index, items.size() - 1));
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty() || itemHeight == 0) {
            return super.onTouchEvent(event);
        }
        if (velocity == null) {
            velocity = VelocityTracker.obtain();
        }
        velocity.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                scrollMode = MODE_NONE;
                downY = event.getY();
                lastY = downY;
                moved = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!moved && Math.abs(event.getY() - downY) > touchSlop) {
                    moved = true;
                }
                if (moved) {
                    float max = (items.size() - 1) * itemHeight;
                    position = Math.max(-itemHeight / 2f, Math.min(max + itemHeight / 2f,
                            position - (event.getY() - lastY)));
                    invalidate();
                }
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    // A tap on a row above or below the middle brings that row to the middle.
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    settleAt(clampIndex(Math.round((position + event.getY() - centerY) / itemHeight)));
                } else {
                    velocity.computeCurrentVelocity(1000, maxFling);
                    float v = velocity.getYVelocity();
                    if (Math.abs(v) > minFling) {
                        scrollMode = MODE_FLING;
                        scroller.fling(0, Math.round(position), 0, Math.round(-v), 0, 0, 0,
                                (items.size() - 1) * itemHeight);
                        postInvalidateOnAnimation();
                    } else {
                        settleAt(selectedOnScreen());
                    }
                }
                velocity.recycle();
                velocity = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                settleAt(selectedOnScreen());
                velocity.recycle();
                velocity = null;
                break;
            default:
                break;
        }
        return true;
    }

    private void settleAt(int index) {
        int target = index * itemHeight;
        int dy = target - Math.round(position);
        if (dy == 0) {
            position = target;
            stopped();
            return;
        }
        scrollMode = MODE_SETTLE;
        scroller.startScroll(0, Math.round(position), 0, dy, 200);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scrollMode == MODE_NONE) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            position = scroller.getCurrY();
            postInvalidateOnAnimation();
            return;
        }
        if (scrollMode == MODE_FLING) {
            settleAt(selectedOnScreen());
        } else {
            scrollMode = MODE_NONE;
            position = scroller.getFinalY();
            stopped();
            invalidate();
        }
    }

    private void stopped() {
        int index = selectedOnScreen();
        position = index * itemHeight;
        if (index != selected) {
            selected = index;
            if (listener != null) {
                listener.onItemSelected(index);
            }
        }
    }
}
