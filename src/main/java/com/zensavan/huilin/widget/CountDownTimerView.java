package com.zensavan.huilin.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

import java.util.Locale;

/**
 * 倒计时控件：shows the time left as hh:mm:ss and counts down once a second.
 */
public class CountDownTimerView extends AppCompatTextView {

    private CountDownTimer mTimer;
    /**
     * SystemClock.elapsedRealtime() at which the countdown ends; 0 when none is pending.
     */
    private long mEndTime;
    private TimerListener mTimerListener;

    public CountDownTimerView(Context context) {
        super(context);
    }

    public CountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts counting down from ms, replacing any countdown already running in this view (list
     * rows reuse their views). Text colour and size stay as they are.
     */
    public void init(long ms) {
        mEndTime = SystemClock.elapsedRealtime() + ms;
        start();
    }

    private void start() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        long left = mEndTime - SystemClock.elapsedRealtime();
        showTime(left);
        mTimer = new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showTime(millisUntilFinished);
                if (mTimerListener != null) {
                    mTimerListener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                mEndTime = 0;
                mTimer = null;
                showTime(0);
                if (mTimerListener != null) {
                    mTimerListener.onFinish();
                }
            }
        }.start();
    }

    /**
     * @param color text colour
     * @param size  text size in sp
     */
    public void init(long ms, int color, int size) {
        setTextColor(color);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        init(ms);
    }

    /**
     * The listener is read at every tick, so it may be set before or after init.
     */
    public void setOnTimerListener(TimerListener listener) {
        mTimerListener = listener;
    }

    /**
     * Hours are not wrapped at a day: 50 hours left read 50:00:00.
     */
    private void showTime(long ms) {
        long seconds = ms <= 0 ? 0 : ms / 1000;
        setText(String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    /**
     * A view that leaves the window stops ticking, so a finished page gets no more callbacks; a
     * view that comes back (a recycled list row) goes on from the time left.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mEndTime > 0 && mTimer == null) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public interface TimerListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
