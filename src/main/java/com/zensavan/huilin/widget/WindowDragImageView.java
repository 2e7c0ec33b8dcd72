package com.zensavan.huilin.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.MotionEvent;
import android.view.WindowManager;

/**
 * 悬浮窗中可拖拽的图片：the view is added to the WindowManager as an overlay; dragging moves the
 * window, a tap calls the OnSpeakListener.
 */
public class WindowDragImageView extends AppCompatImageView {

    private WindowManager mWindowManager;
    private OnSpeakListener mOnSpeakListener;

    // Finger position on the screen at the last event, and whether this gesture became a drag.
    private float lastRawX, lastRawY;
    private float downRawX, downRawY;
    private boolean isDrag = false;

    public WindowDragImageView(Context context) {
        super(context);
        mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    public void setOnSpeakListener(OnSpeakListener listener) {
        mOnSpeakListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                downRawX = lastRawX = event.getRawX();
                downRawY = lastRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement must pass 10px on either axis before a drag starts, so a shaky tap is
                // still a tap.
                if (isDrag || Math.abs(event.getRawX() - downRawX) > 10.0F || Math.abs(event.getRawY() - downRawY) > 10.0F) {
                    isDrag = true;
                    // The params the view was added with (MainActivity uses HuiApplication's).
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
                    params.x += (int) (event.getRawX() - lastRawX);
                    params.y += (int) (event.getRawY() - lastRawY);
                    mWindowManager.updateViewLayout(this, params);
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                // A finished drag is not treated as a tap.
                if (!isDrag) {
                    performClick();
                }
                isDrag = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                isDrag = false;
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (mOnSpeakListener != null) {
            mOnSpeakListener.onSpeakListener();
        }
        return true;
    }

    public interface OnSpeakListener {
        void onSpeakListener();
    }
}
