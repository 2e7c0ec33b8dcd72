/*
 * Confirm dialog on top of SimpleAlertDialog whose setters return this type so calls can be
 * chained. Call builder() before the title, message and button setters.
 */
package com.example.huilin.widget;

import android.content.Context;
import android.view.View;

import com.dranotia.dialoglibrary.SimpleAlertDialog;

/**
 * 仿 iOS 的确认框（标题、内容、确定、取消），即 SimpleAlertDialog：确定在右，取消在左，点后关闭。
 * 先调用 builder()。
 */
public class AlertDialog extends SimpleAlertDialog {

	public AlertDialog(Context context) {
		super(context);
	}

	@Override
	public AlertDialog builder() {
		super.builder();
		return this;
	}

	@Override
	public AlertDialog setTitle(String title) {
		super.setTitle(title);
		return this;
	}

	/**
	 * 内容为空时不显示
	 */
	public AlertDialog setMsg(String msg) {
		// The -1 is passed unchanged to SimpleAlertDialog, as in both button setters below.
		setContentMsg(msg, -1);
		return this;
	}

	/**
	 * Positive goes to the right-hand button, negative to the left-hand one.
	 */
	public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
		setRightButton(text, -1, listener);
		return this;
	}

	public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
		setLeftButton(text, -1, listener);
		return this;
	}
}
