/*
 * Shows every item of an Adapter as a direct child of a LinearLayout, vertical by default. Any
 * change the adapter reports makes bindViews drop all children and inflate each item again. Item
 * clicks go to one OnItemClickListener with the item's index.
 */
package com.example.huilin.wode.util;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.LinearLayout;

/**
 * 用 LinearLayout 做的列表：适配器的每一项直接作为一个子 View，不复用、不滚动，
 * 可以放在 ScrollView 里。默认竖排。
 */
public class LinearLayoutLikeListView extends LinearLayout {

	private Adapter adapter;
	private OnItemClickListener onItemClickListener;

	/**
	 * Both callbacks rebuild the whole child list, so any change the adapter reports re-inflates
	 * every item.
	 */
	private DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			bindViews();
		}

		@Override
		public void onInvalidated() {
			bindViews();
		}
	};

	public LinearLayoutLikeListView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public LinearLayoutLikeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 布局里没写 orientation 时竖排
		if (attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "orientation") == null) {
			setOrientation(VERTICAL);
		}
	}

	public void setAdapter(Adapter adapter) {
		// Unregisters from the old adapter so its later changes no longer rebuild this view.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		// Runs even for a null adapter, which leaves the view with no children.
		bindViews();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.onItemClickListener = listener;
		// Rewires the existing children, since bindViews only sets click handlers when a listener
		// exists at build time.
		for (int i = 0; i < getChildCount(); i++) {
			setItemClick(getChildAt(i), i);
		}
	}

	/**
	 * 按适配器重新生成全部子 View
	 */
	private void bindViews() {
		removeAllViews();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			// Passes no convertView, so each item view is created new on every rebuild.
			View view = adapter.getView(i, null, this);
			if (onItemClickListener != null) {
				setItemClick(view, i);
			}
			addView(view);
		}
	}

	private void setItemClick(final View view, final int position) {
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checked at click time, so clearing the listener later turns the wired handlers
				// into no-ops.
				if (onItemClickListener != null) {
					onItemClickListener.onClick(v, position);
				}
			}
		});
	}

	/**
	 * 点击某一项
	 */
	public interface OnItemClickListener {
		void onClick(View v, int position);
	}
}
