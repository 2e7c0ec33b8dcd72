/*
 * Counts down on a TextView used as a resend button; start() begins it. Each tick disables the
 * view and shows the remaining seconds on a blue background. On finish the view is re-enabled with
 * a red background and a retry label. The Activity is used only to load the drawables.
 */
package com.example.huilin.wode.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.zensavan.huilin.R;

public class MyCountTimer extends CountDownTimer {

	private TextView tv;
	private Activity activity;

	public MyCountTimer(long millisInFuture, long countDownInterval,
						TextView tv, Activity activity) {
		super(millisInFuture, countDownInterval);
		this.tv = tv;
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		tv.setText("重新获取");
		tv.setTextColor(Color.WHITE);
		// Padding is set after the background because a new background drawable can replace the
		// view's padding.
		tv.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_red));
		tv.setPadding(30, 30, 30, 30);
		tv.setEnabled(true);
		
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Whole seconds, truncated: 59500 ms left shows "59s". Repeating setEnabled(false) on each
		// tick has no further effect.
		tv.setText("已发送" + (millisUntilFinished / 1000) + "s");
		tv.setEnabled(false);
		tv.setTextColor(Color.WHITE);
		tv.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_blue));
		tv.setPadding(30, 30, 30, 30);
	}

}
