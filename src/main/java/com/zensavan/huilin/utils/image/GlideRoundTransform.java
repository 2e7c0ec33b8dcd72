/*
 * A Glide bitmap transformation that redraws the whole image with rounded corners on a same-size
 * bitmap, taken from Glide's pool when possible. The corner is given in dp and turned into pixels
 * once, in the constructor.
 */
package com.zensavan.huilin.utils.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 圆角图片
 */
public class GlideRoundTransform extends BitmapTransformation {

    private final float radius;

    /**
     * @param corner 圆角大小（dp）
     */
    public GlideRoundTransform(Context context, float corner) {
        super(context);
        // Uses the system display density, not the context's: density 3 and corner 5 give a 15px
        // radius.
        this.radius = Resources.getSystem().getDisplayMetrics().density * corner;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, toTransform);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // The output keeps the source's size, with no cropping; a pool miss gives null and a new
        // bitmap is allocated.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // The rectangle covers the whole bitmap, so only the four corners are left undrawn.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The radius is part of the id, so images cached with another corner size are not reused.
        return getClass().getName() + Math.round(radius);
    }
}
