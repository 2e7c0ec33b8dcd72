/*
 * Countdown view that remembers its listener so the listener can be detached and attached again.
 * stopCountDown clears only the parent's listener, and init puts the saved one back before
 * starting. Each new countdown therefore reports to the last listener that was set.
 */
package com.example.huilin.shouye.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 倒计时控件，同新版的 CountDownTimerView，另有 stopCountDown。
 */
public class CountDownTimerView extends com.zensavan.huilin.widget.CountDownTimerView {

	private TimerListener listener;

	public CountDownTimerView(Context context) {
		super(context);
	}

	public CountDownTimerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CountDownTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void init(long ms) {
		// Placed before super.init so the restored listener is in place before the countdown
		// starts.
		super.setOnTimerListener(listener);
		super.init(ms);
	}

	@Override
	public void setOnTimerListener(TimerListener listener) {
		this.listener = listener;
		super.setOnTimerListener(listener);
	}

	/**
	 * 停止回调：之后不再收到 onTick、onFinish，直到下一次 init
	 */
	public void stopCountDown() {
		super.setOnTimerListener(null);
	}
}
