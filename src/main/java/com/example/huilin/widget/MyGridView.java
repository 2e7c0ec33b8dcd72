/*
 * GridView subclass that only forwards both constructors to FullGridView, so that widget can be
 * used under this name.
 */
package com.example.huilin.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zensavan.huilin.widget.FullGridView;

/**
 * 放在 ScrollView、ListView 里用的 GridView：高度包住全部子项，即新版的 FullGridView。
 */
public class MyGridView extends FullGridView {

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
