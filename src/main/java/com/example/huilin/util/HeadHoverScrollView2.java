/*
 * Records where each touch starts. On a move, it refuses to intercept when the finger has
 * travelled further sideways than vertically, which leaves the gesture to a child pager. Every
 * other event follows the normal ScrollView rule.
 */
package com.example.huilin.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 商品详情用的悬停 ScrollView：只拦截竖向滑动，横向滑动留给里面的图片 ViewPager
 */
public class HeadHoverScrollView2 extends HeadHoverScrollView {

	private float downX;
	private float downY;

	public HeadHoverScrollView2(Context context) {
		super(context);
	}

	public HeadHoverScrollView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HeadHoverScrollView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			break;
		// From a down at (100, 100), a move to (140, 120) has dx 40 > dy 20 and is left to the
		// child. A tie goes to the ScrollView.
		case MotionEvent.ACTION_MOVE:
			// 横向滑动不拦截
			if (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
				return false;
			}
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
