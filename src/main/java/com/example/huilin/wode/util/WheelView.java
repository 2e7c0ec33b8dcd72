/*
 * Custom-drawn picker that shows region rows five at a time, with the selected row centred between
 * two lines. Touch moves change the drag offset, and once the offset passes half a row the
 * selection steps one row and the offset moves back by a row. On each step it calls selecting, and
 * on release it snaps back and calls endSelect. The setters change the selection without any
 * callback, and the getters read the selected row's id and name.
 */
package com.example.huilin.wode.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.example.huilin.wode.bean.MyAddressAreaDataItem;

import java.util.ArrayList;

/**
 * 地区滚轮：显示一组地区（regionid、regionname），上下拖动选择，选中项在中间。
 * 拖动中换了选中项时回调 selecting，松手后回调 endSelect（id 为选中项的下标）。
 */
public class WheelView extends View {

	/** 同时显示的行数 */
	private static final int SHOW_COUNT = 5;

	/**
	 * Never null, because setData swaps a null argument for an empty list; the passed list object
	 * itself is kept.
	 */
	private ArrayList<MyAddressAreaDataItem> data = new ArrayList<MyAddressAreaDataItem>();
	/**
	 * Index into data; with empty data it stays 0 and the getters guard with isEmpty.
	 */
	private int selected = 0;
	/** 拖动的偏移 */
	private float offset = 0;
	/**
	 * Y of the previous touch event, so each move adds only the change since then.
	 */
	private float lastY;
	private OnSelectListener onSelectListener;

	private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();

	public WheelView(Context context) {
		super(context);
		init();
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		normalPaint.setColor(Color.GRAY);
		normalPaint.setTextAlign(Paint.Align.CENTER);
		normalPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
		selectedPaint.setColor(Color.BLACK);
		selectedPaint.setTextAlign(Paint.Align.CENTER);
		selectedPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
		linePaint.setColor(Color.LTGRAY);
	}

	/**
	 * 设置数据，尽量保留当前选中的位置
	 */
	public void setData(ArrayList<MyAddressAreaDataItem> list) {
		data = list == null ? new ArrayList<MyAddressAreaDataItem>() : list;
		// Keeps the old index when it still fits, e.g. index 7 with a new 5-row list becomes 0.
		if (selected >= data.size()) {
			selected = 0;
		}
		offset = 0;
		postInvalidate();
	}

	/**
	 * 设置数据，选中第一项
	 */
	public void resetData(ArrayList<MyAddressAreaDataItem> list) {
		selected = 0;
		setData(list);
	}

	/**
	 * 选中第 index 项（不回调）
	 */
	public void setDefault(int index) {
		if (index >= 0 && index < data.size()) {
			selected = index;
			postInvalidate();
		}
	}

	/**
	 * 选中 regionid 相同的一项（不回调）
	 */
	public void setDefaultRegionid(Integer regionid) {
		for (int i = 0; i < data.size(); i++) {
			// Rows with a null regionid are skipped; if nothing matches, the selection stays as it
			// was.
			if (data.get(i).regionid != null && data.get(i).regionid.equals(regionid)) {
				setDefault(i);
				return;
			}
		}
	}

	/**
	 * 选中项的 regionid，没有数据时为 0
	 */
	public int getSelectedRegionid() {
		// Also returns 0 when the selected row has a null regionid.
		if (data.isEmpty() || data.get(selected).regionid == null) {
			return 0;
		}
		return data.get(selected).regionid;
	}

	/**
	 * 选中项的名称，没有数据时为 ""
	 */
	public String getSelectedText() {
		if (data.isEmpty() || data.get(selected).regionname == null) {
			return "";
		}
		return data.get(selected).regionname;
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	private float itemHeight() {
		// Five rows share the height, e.g. a 500 px view gives 100 px rows.
		return (float) getHeight() / SHOW_COUNT;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float itemHeight = itemHeight();
		float centerY = getHeight() / 2f;
		canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
		for (int i = 0; i < data.size(); i++) {
			// Example: height 500, row 100, centerY 250, selected 3, offset 0 puts row 3 at 250,
			// row 1 at 50 and row 5 at 450; rows more than a row outside the view are skipped.
			float y = centerY + (i - selected) * itemHeight + offset;
			if (y < -itemHeight || y > getHeight() + itemHeight) {
				continue;
			}
			Paint paint = i == selected ? selectedPaint : normalPaint;
			String text = data.get(i).regionname == null ? "" : data.get(i).regionname;
			// Moving the baseline by minus half of (descent + ascent) centres the glyphs
			// vertically on y.
			canvas.drawText(text, getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With no data it still consumes the touch but does nothing and sends no callbacks.
		if (data.isEmpty()) {
			return true;
		}
		float itemHeight = itemHeight();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Keeps a scrolling parent from taking over the vertical drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			offset += event.getY() - lastY;
			lastY = event.getY();
			// Dragging down more than half a row selects the row above and moves the offset back
			// by a row, e.g. row 100, offset 130 gives one step and offset 30. The loop handles a
			// fast move over several rows, with one selecting call per step.
			while (offset > itemHeight / 2 && selected > 0) {
				selected--;
				offset -= itemHeight;
				selecting();
			}
			while (offset < -itemHeight / 2 && selected < data.size() - 1) {
				selected++;
				offset += itemHeight;
				selecting();
			}
			// 到头了不能再拖
			offset = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, offset));
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Snaps back to the centred row; endSelect fires on every release, even when the
			// selection did not change.
			offset = 0;
			invalidate();
			if (onSelectListener != null) {
				onSelectListener.endSelect(selected, getSelectedText());
			}
			break;
		default:
			break;
		}
		return true;
	}

	private void selecting() {
		if (onSelectListener != null) {
			onSelectListener.selecting(selected, getSelectedText());
		}
	}

	/**
	 * 选择监听
	 */
	public interface OnSelectListener {
		/** 滚动中选中项变化 */
		void selecting(int id, String text);

		/** 松手，选择结束 */
		void endSelect(int id, String text);
	}
}
