/*
 * Shows a row of indicator dots, one button per page, with one dot drawn as selected.
 * setPointCount must run first to build the buttons; setSelectedIndex then moves the highlight and
 * notifies the listener only when the index changes.
 */
package com.example.estewardslib.util.viewpage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.luqi.estewardslib.R;

public class BottomPointView extends LinearLayout{
	
	/**
	 * -1 means no dot is selected yet; setPointCount does not reset it.
	 */
	private int selectIndex = -1;
	private int count;
	private Button[] points;
	private PointSelectLisenter lisenter;
	private LayoutParams layoutParams;
	private Context context;

	public BottomPointView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		// Sizes are raw pixels, not dp, and this single params object is shared by every dot
		// button.
		layoutParams = new LayoutParams(12, 12);
		layoutParams.leftMargin = 15;
		layoutParams.rightMargin = 15;
	}
	
	
	
	
	public PointSelectLisenter getLisenter() {
		return lisenter;
	}




	public void setLisenter(PointSelectLisenter lisenter) {
		this.lisenter = lisenter;
	}




	public BottomPointView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs);
	}
	
	public void setPointCount(int count){
		this.removeAllViews();
		this.count = count;
		
		points = new Button[count];
		
		for (int i = 0; i < count; i++) {
			Button btn = new Button(context);
			btn.setLayoutParams(layoutParams);
			
			btn.setBackgroundResource(R.drawable.banner_point_no_select);
			
			addView(btn);
			points[i] = btn;
		}
	}
	
	public void setSelectedIndex(int index){
		// Repaints dot 0 even when it already equals selectIndex, because a rebuilt row starts
		// fully unselected while selectIndex may still be 0.
		if (index == 0 && points.length > 0) {
			points[0].setBackgroundResource(R.drawable.banner_point_be_select);
		}
		
		if (index != selectIndex) {
			
			// The bounds check covers an old index past the end after the row shrank.
			if (selectIndex >= 0 && selectIndex < points.length) {
				points[selectIndex].setBackgroundResource(R.drawable.banner_point_no_select);
			}
			
			selectIndex = index;
			// index must lie in 0..count-1.
			points[selectIndex].setBackgroundResource(R.drawable.banner_point_be_select);
			
			if (lisenter!=null) {
				lisenter.onPointSelected(index);
			}
		}
	}
	
	public interface PointSelectLisenter{
		public void onPointSelected(int index);
	}
}
