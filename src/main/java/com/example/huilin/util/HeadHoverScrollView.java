/*
 * ScrollView that passes each scroll position change to one optional listener after its own
 * handling, so a caller can move a header as the content scrolls. Setting a listener replaces the
 * previous one, and null turns reporting off.
 */
package com.example.huilin.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可以监听滚动的 ScrollView，用于头部悬停效果
 */
public class HeadHoverScrollView extends ScrollView {

	private OnScrollChanged onScrollChanged;

	public HeadHoverScrollView(Context context) {
		super(context);
	}

	public HeadHoverScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HeadHoverScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnScrollChanged(OnScrollChanged onScrollChanged) {
		this.onScrollChanged = onScrollChanged;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldX, int oldY) {
		// Calls super first, so the view's own scroll handling is done before the listener sees
		// the new values.
		super.onScrollChanged(x, y, oldX, oldY);
		if (onScrollChanged != null) {
			onScrollChanged.onScroll(x, y, oldX, oldY);
		}
	}

	/**
	 * 滚动监听
	 */
	public interface OnScrollChanged {
		void onScroll(int x, int y, int oldX, int oldY);
	}
}
