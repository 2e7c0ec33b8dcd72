/*
 * Shows a horizontal row of page-indicator buttons and marks one as selected by swapping its
 * background drawable. setPointCount must run before setSelectedIndex, because it creates the
 * button array. A selection change repaints the old and new buttons and notifies the listener.
 */
package com.example.huilin.shouye.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zensavan.huilin.R;

public class BottomPointView extends LinearLayout {

	private Context context;
	private int count;
	private Button[] points;
	private LinearLayout.LayoutParams layoutParams;
	/**
	 * -1 means no point is selected, so the first setSelectedIndex call always counts as a change.
	 */
	private int selectIndex = -1;
	private PointSelectLisenter lisenter;

	public PointSelectLisenter getLisenter() {
		return lisenter;
	}

	public void setLisenter(PointSelectLisenter lisenter) {
		this.lisenter = lisenter;
	}

	public BottomPointView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		// One params object, 40 by 12 pixels with 15-pixel side margins, is shared by every button
		// built in setPointCount.
		layoutParams = new LinearLayout.LayoutParams(40, 12);
		layoutParams.leftMargin = 15;
		layoutParams.rightMargin = 15;
	}

	public BottomPointView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs);
	}

	/**
	 * Rebuilds every point in the unselected look and clears the selection, so the next
	 * setSelectedIndex call repaints and notifies.
	 */
	public void setPointCount(int count) {
		removeAllViews();
		this.count = count;
		selectIndex = -1;
		points = new Button[count];

		for (int i = 0; i < count; i++) {
			Button btn = new Button(context);
			btn.setLayoutParams(layoutParams);
			btn.setBackgroundResource(R.drawable.banner_point_no_select_blue2);
			addView(btn);
			points[i] = btn;
		}

	}

	/**
	 * index must lie within 0..count-1. Asking for 0 first paints point 0 unselected; if 0 was
	 * already selected, the block below is skipped and it stays that way.
	 */
	public void setSelectedIndex(int index) {
		if (index == 0 && points.length > 0) {
			points[0].setBackgroundResource(R.drawable.banner_point_no_select_blue2);
		}
		if (index != selectIndex && points.length > selectIndex) {
			if (selectIndex >= 0) {
				points[selectIndex].setBackgroundResource(R.drawable.banner_point_no_select_blue2);
			}
			selectIndex = index;
			points[selectIndex].setBackgroundResource(R.drawable.banner_point_select_blue);
			if (lisenter != null) {
				lisenter.onPointSelected(index);
			}
		}
	}

	public interface PointSelectLisenter {
		void onPointSelected(int index);
	}
}
