/*
 * CheckBox subclass that only forwards each of the three standard view constructors and adds no
 * behaviour of its own.
 */
package com.example.huilin.wode.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * 购物车、资料页面用的复选框
 */
public class MyCheckbox extends CheckBox {

	public MyCheckbox(Context context) {
		super(context);
	}

	public MyCheckbox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyCheckbox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
