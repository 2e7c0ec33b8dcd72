/*
 * ListView that draws its adapter's section labels in a 20dp bar at the right edge and jumps to a
 * section when that bar is touched. setAdapter keeps the adapter as a SectionIndexer when it is
 * one, and setFastScrollEnabled only toggles the bar. draw and onTouchEvent both read the sections
 * again on each call. With no indexer or no sections, drawing and touch behave as in a plain
 * ListView.
 */
package com.example.huilin.wode.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * 带字母索引的 ListView：setFastScrollEnabled(true) 后在右边画出适配器（SectionIndexer）的分区字母，
 * 按住字母跳到该分区的第一项
 */
public class IndexableListView extends ListView {

	private boolean isIndexEnabled = false;
	private SectionIndexer indexer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float density;

	public IndexableListView(Context context) {
		super(context);
		init(context);
	}

	public IndexableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public IndexableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		density = context.getResources().getDisplayMetrics().density;
		paint.setColor(Color.GRAY);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// An adapter that is not a SectionIndexer clears indexer, so the bar stops showing.
		indexer = adapter instanceof SectionIndexer ? (SectionIndexer) adapter : null;
	}

	/**
	 * 显示字母索引（不用系统的快速滚动条）
	 */
	@Override
	public void setFastScrollEnabled(boolean enabled) {
		// super is not called, so the platform fast scroller stays off and only the drawn bar is
		// toggled.
		isIndexEnabled = enabled;
		invalidate();
	}

	private Object[] sections() {
		return indexer == null ? null : indexer.getSections();
	}

	private float barWidth() {
		return 20 * density;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		Object[] sections = sections();
		if (!isIndexEnabled || sections == null || sections.length == 0) {
			return;
		}
		// The view height is split evenly among the sections. Example: a 600px view with 6
		// sections gives cellHeight 100. At density 2 the text size is min(80, 24) = 24, and the
		// first label's baseline is at (100 + 24) / 2 = 62.
		float cellHeight = (float) getHeight() / sections.length;
		paint.setTextSize(Math.min(cellHeight * 0.8f, 12 * density));
		// x is the centre of the bar, because the paint centres text on x.
		float x = getWidth() - barWidth() / 2;
		for (int i = 0; i < sections.length; i++) {
			float y = cellHeight * i + (cellHeight + paint.getTextSize()) / 2;
			canvas.drawText(String.valueOf(sections[i]), x, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		Object[] sections = sections();
		if (isIndexEnabled && sections != null && sections.length > 0
				&& ev.getX() >= getWidth() - barWidth()) {
			int action = ev.getAction();
			if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
				// Maps y to a section in proportion to the height, then clamps the result, so
				// dragging above or below the view picks the first or last section. Example:
				// height 600, 6 sections, y 250 gives 2.5, which becomes 2.
				int section = (int) (ev.getY() / getHeight() * sections.length);
				section = Math.max(0, Math.min(sections.length - 1, section));
				setSelection(indexer.getPositionForSection(section));
			}
			// Every action in the bar is consumed, including UP, so the list underneath does not
			// scroll or take clicks there.
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
