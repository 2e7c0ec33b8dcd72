/*
 * Prepares a local picture for upload in two passes. getimage first reads only the size, picks an
 * integer scale from the longer side and decodes at that scale. compressImage then lowers the JPEG
 * quality in steps of 10 until the result is about 100KB or less, or the quality reaches 10.
 */
package com.example.huilin.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * 图片工具：上传前把本地图片缩小、压缩
 */
public class ImageUtil {

	/**
	 * 按比例缩小读取图片（宽高不超过 480x800），再压缩到 100KB 以内
	 */
	public static Bitmap getimage(String srcPath) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// 只读取图片的宽高
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, opts);
		int w = opts.outWidth;
		int h = opts.outHeight;
		float hh = 800f;
		float ww = 480f;
		int be = 1;
		// A 2000x1500 picture is wider than tall, so be = (int)(2000/480) = 4. A 1000x3000 picture
		// gives (int)(3000/800) = 3.
		if (w >= h && w > ww) {
			be = (int) (w / ww);
		} else if (w < h && h > hh) {
			be = (int) (h / hh);
		}
		if (be <= 0) {
			be = 1;
		}
		opts.inSampleSize = be;
		opts.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, opts);
		return compressImage(bitmap);
	}

	/**
	 * 质量压缩，直到小于 100KB
	 */
	private static Bitmap compressImage(Bitmap image) {
		if (image == null) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		image.compress(Bitmap.CompressFormat.JPEG, options, baos);
		// Integer division means up to 101*1024-1 bytes still counts as 100. At quality 10 the
		// loop stops even when the result is larger than that.
		while (baos.toByteArray().length / 1024 > 100 && options > 10) {
			baos.reset();
			options -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		// Returns a bitmap newly decoded from the compressed bytes; the input bitmap is left as it
		// is.
		return BitmapFactory.decodeStream(isBm, null, null);
	}
}
