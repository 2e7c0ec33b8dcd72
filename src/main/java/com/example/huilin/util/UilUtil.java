/*
 * Builds the Universal Image Loader display options used for images. They set loading, empty-URI
 * and failure drawables, memory and disk caching, no scaling, 3-pixel rounded corners and a 100 ms
 * delay before loading.
 */
package com.example.huilin.util;

import android.graphics.Bitmap;

import com.zensavan.huilin.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class UilUtil {
	public static DisplayImageOptions getOptions()
	{
		// A new options object is built on each call; RGB_565 drops alpha and uses half the bytes
		// per pixel of ARGB_8888.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_loading) // resource or
															// drawable
				.showImageForEmptyUri(R.drawable.no_pic) // resource or drawable
				.showImageOnFail(R.drawable.pic_errpicture) // resource or
															// drawable
				.cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.NONE)
				.displayer(new RoundedBitmapDisplayer(3))
				.bitmapConfig(Bitmap.Config.RGB_565) // Bitmap.Config
				.delayBeforeLoading(100)
				.build();
		return options;
	}
}
