/*
 * RadioButton subclass that only passes the three standard view constructors through to the
 * platform button, adding nothing else.
 */
package com.example.huilin.wode.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * 地址页面用的单选按钮
 */
public class MyRadioButton extends RadioButton {

	public MyRadioButton(Context context) {
		super(context);
	}

	public MyRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
