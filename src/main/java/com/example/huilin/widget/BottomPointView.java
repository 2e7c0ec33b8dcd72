/*
 * Draws a horizontal row of small Buttons used as page dots, with one highlighted dot.
 * setPointCount rebuilds the row, and setSelectedIndex swaps the highlight. The listener is told
 * only when the selected index changes. setPointCount must run before setSelectedIndex, because
 * the dot array is created there.
 */
package com.example.huilin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zensavan.huilin.R;

public class BottomPointView extends LinearLayout {

	private int count;
	
	private Button[] points;
	
	/**
	 * -1 means no dot has been selected yet; setPointCount does not reset it.
	 */
	private int selectIndex = -1;
	
	private PointSelectLisenter lisenter;
	
	private Context context;
	private LayoutParams layoutParams;
	
	public PointSelectLisenter getLisenter() {
		return lisenter;
	}

	public void setLisenter(PointSelectLisenter lisenter) {
		this.lisenter = lisenter;
	}

	/**
	 * defStyle is dropped; construction goes through the two-argument constructor.
	 */
	public BottomPointView(Context context,AttributeSet attrs, int defStyle) {
		this(context, attrs);
	}

	public BottomPointView(Context context,AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Each dot is 12 by 12 pixels with 15-pixel side margins, and all dots share this one
		// params object.
		layoutParams = new LayoutParams(12, 12);
		layoutParams.leftMargin = 15;
		layoutParams.rightMargin = 15;
	}
	
	public void setPointCount(int count){
		removeAllViews();
		this.count = count;
		// The old dots are removed before the new array is filled, so count always matches the
		// visible children.
		points = new Button[count];
		for(int i = 0; i < count; i++){
			Button btn = new Button(context);
			btn.setLayoutParams(layoutParams);
			btn.setBackgroundResource(R.drawable.banner_point_no_select);
			addView(btn);
			points[i] = btn; 
		}
	}
	
	public void setSelectedIndex(int index){
		// The index is repainted even when already selected, so calling this after setPointCount
		// highlights that dot again.
		if(index == selectIndex && index >= 0 && index < points.length)points[index].setBackgroundResource(R.drawable.banner_point_be_select);
		// E.g. selectIndex 2 and index 0: dot 2 goes back to the plain image, dot 0 is highlighted
		// and the listener gets 0. The range check skips an old index beyond a shortened row.
		if(index != selectIndex){
			if(selectIndex >= 0 && selectIndex < points.length){
				points[selectIndex].setBackgroundResource(R.drawable.banner_point_no_select);
			}
			selectIndex = index;
			// index must be within 0 to count - 1 here.
			points[selectIndex].setBackgroundResource(R.drawable.banner_point_be_select);
			if(lisenter != null){
				lisenter.onPointSelected(index);
			}
		}
	}
	
	
	public interface PointSelectLisenter{
		public void onPointSelected(int index);
	}
}
