/*
 * Subclass of the estewardslib image loader that adds one lazily created shared instance, built on
 * first use from the application context with a required size of 100.
 */
package com.example.huilin.util.imageload;

import android.app.Activity;
import android.content.Context;

/**
 * 网络图片加载，与 estewardslib 的 ImageLoader 相同。
 */
public class ImageLoader extends com.example.estewardslib.util.imageload.ImageLoader {

	private static ImageLoader imageLoader;

	/**
	 * @param requiredSize 图片缩放到的大小
	 */
	public ImageLoader(Context context, int requiredSize) {
		super(context, requiredSize);
	}

	/**
	 * Not synchronized. The first caller's activity only supplies its application context.
	 */
	public static ImageLoader getinstence(Activity activity) {
		if (imageLoader == null) {
			imageLoader = new ImageLoader(activity.getApplicationContext(), 100);
		}
		return imageLoader;
	}
}
