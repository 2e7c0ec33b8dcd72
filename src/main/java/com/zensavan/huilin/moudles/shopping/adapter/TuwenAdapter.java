/*
 * Implements AdapterBase's getExView hook. Each call inflates a new list_tuwen view with no parent
 * rather than reusing the passed view. It also casts the item at that position to Imglist, so
 * every item must be an Imglist or the cast throws.
 */
package com.zensavan.huilin.moudles.shopping.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zensavan.huilin.R;
import com.zensavan.huilin.bean.Imglist;

public class TuwenAdapter<T> extends AdapterBase<T> {
	private Activity activity;
	private Bitmap bitmap;
	public TuwenAdapter(Activity activity) {
		super(activity);
		this.activity = activity;
	}
	/**
	 * Also keeps the given bitmap in a field.
	 */
	public TuwenAdapter(Activity activity,Bitmap bit) {
		super(activity);
		this.activity = activity;
		this.bitmap = bit;
	}
	@Override
	protected View getExView(int position, View view,ViewGroup arg2, LayoutInflater mInflater) {	
		Imglist ex = (Imglist) getItem(position);

		view = mInflater.inflate(R.layout.list_tuwen, null);
		ImageView mgv_img = (ImageView) view.findViewById(R.id.iv_tuwen);
		return view;
	}
}
