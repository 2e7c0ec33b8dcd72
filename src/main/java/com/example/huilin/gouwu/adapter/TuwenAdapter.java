/*
 * Shows each item as a single image row: getExView casts the item to Imglist, inflates list_tuwen
 * and hands its URL to the universal image loader with the shared default options.
 */
package com.example.huilin.gouwu.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.estewardslib.base.AdapterBase;
import com.example.estewardslib.util.ImageloadUtil;
import com.example.huilin.wode.bean.Imglist;
import com.zensavan.huilin.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TuwenAdapter<T> extends AdapterBase<T> {

	private Activity activity;
	private Bitmap bitmap;

	public TuwenAdapter(Activity act,Bitmap bitmap) {
		super(act);
		this.activity = act;
		this.bitmap = bitmap;
	}
	@Override
	protected View getExView(int position, View convertView, ViewGroup parent,
			LayoutInflater inflater) {
		Imglist list = (Imglist) getItem(position);
		// A new row is inflated on every call; convertView is not reused, so no earlier image
		// lingers in the view.
		View v = inflater.inflate(R.layout.list_tuwen, null);
		ImageView iv_tuwen = (ImageView) v.findViewById(R.id.iv_tuwen);
		ImageLoader.getInstance().displayImage(list.getImgurl(), iv_tuwen, ImageloadUtil.defaultOptions);
		return v;
	}

}
