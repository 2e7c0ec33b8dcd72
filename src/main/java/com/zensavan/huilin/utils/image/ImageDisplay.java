/*
 * Wraps Glide behind a shared singleton. init() sets global memory, disk and bitmap-pool sizes
 * once, and the setters store a path and placeholder or error ids that show() and showRound() read
 * later. Because the instance is shared, those stored values carry over from one caller to the
 * next until they are set again.
 */
package com.zensavan.huilin.utils.image;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;

/**
 * Glide工具封装
 */
public class ImageDisplay<T> {
    /**
     * One shared instance, so imagePath, loadingImgId and errorImgId persist between calls from
     * different screens.
     */
    private static ImageDisplay imageDisplay = null;
    private T imagePath;
    private int loadingImgId;
    private int errorImgId;

    private ImageDisplay() {
    }

    //单例模式实现类的实例化过程
    public static ImageDisplay getInstance() {
        if (imageDisplay == null) {
            synchronized (ImageDisplay.class){
                if (imageDisplay == null) {
                    imageDisplay = new ImageDisplay();
                }
            }
        }
        return imageDisplay;
    }

    /**
     * 初始化Glide的缓存与解码配置
     *
     * @param context
     */
    public void init(Context context) {
        // The Glide setup is global, so it uses the application context rather than the caller's.
        Context applicationContext = context.getApplicationContext();

        int memoryCacheSize = calculateMemoryCacheSize(applicationContext);
        // The cache gets one seventh of the heap, capped at 20 MB. E.g. a memory class of 64 gives
        // 67108864 / 7 = 9586980 bytes, below the cap, while 192 gives 28760941, which is cut to
        // 20971520.
        memoryCacheSize = (memoryCacheSize > (1024 * 1024 * 20) ? 1024 * 1024 * 20 : memoryCacheSize);

        GlideBuilder builder = new GlideBuilder(applicationContext);
        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));
        builder.setDiskCache(new InternalCacheDiskCacheFactory(applicationContext, 1024 * 1024 * 100));
        builder.setBitmapPool(new LruBitmapPool(1024 * 1024 * 20));
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);

        // Must run before the first Glide.with call for these sizes and the ARGB_8888 format to
        // apply.
        Glide.setup(builder);
    }

    private int calculateMemoryCacheSize(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean largeHeap = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
        int memoryClass = am.getMemoryClass();
        // getLargeMemoryClass exists only from Honeycomb on, so the check needs both the largeHeap
        // flag and that API level.
        if (largeHeap && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            memoryClass = am.getLargeMemoryClass();
        }
        // Use about 1/7 of the available heap.
        return 1024 * 1024 * memoryClass / 7;
    }

    /**
     * 需要显示的图片路径，支持 file、url、resId
     * @param imagePath 相应的资源地址或id
     */
    public ImageDisplay setImagePath(@NonNull T imagePath) {
        this.imagePath = imagePath;
        return this;
    }

    /**
     * 设置正在加载时的图片
     * @param loadingImgId 资源id
     */
    public ImageDisplay setLoadingImgId(@DrawableRes int loadingImgId) {
        this.loadingImgId = loadingImgId;
        return this;
    }

    /**
     * 设置加载错误时的图片
     * @param errorImgId 资源id
     */
    public ImageDisplay setErrorImgId(@DrawableRes int errorImgId) {
        this.errorImgId = errorImgId;
        return this;
    }

    /**
     * 显示图片
     * @param imageView 要显示的view
     */
    public void show(ImageView imageView) {
        if (imageView == null) return;

        DrawableRequestBuilder builder = Glide.with(imageView.getContext()).load(imagePath).dontAnimate();
        // An id of 0, the field default when no setter was called, means no placeholder or error
        // image is set.
        if (loadingImgId > 0) builder = builder.placeholder(loadingImgId);
        if (errorImgId > 0) builder = builder.error(errorImgId);
        builder.into(imageView);
    }

    /**
     * 显示图片
     * @param imageView 要显示的view
     * @param imagePath 需要显示的图片路径，支持 file、url、resId
     */
    public void show(ImageView imageView, @NonNull T imagePath) {
        // The path is stored on the shared instance before the null check, so later
        // show(imageView) or showRound calls reuse it.
        this.imagePath = imagePath;
        if (imageView == null) return;

        DrawableRequestBuilder builder = Glide.with(imageView.getContext()).load(imagePath).dontAnimate();
        if (loadingImgId > 0) builder = builder.placeholder(loadingImgId);
        if (errorImgId > 0) builder = builder.error(errorImgId);
        builder.into(imageView);
    }

    /**
     * 加载gif并显示
     * @param imageView 要显示的view
     * @param gifResId 需要显示的gif图片资源
     */
    public void showGif(ImageView imageView, @DrawableRes int gifResId) {
        // Unlike show, this has no null check on imageView and does not use the stored placeholder
        // or error ids; SOURCE caches the original GIF data.
        Glide.with(imageView.getContext()).load(gifResId).asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
    }

    /**
     * 圆图
     * @param flag true是全圆角    false自定义圆角
     * @param corner 圆角大小
     * @param imageView 要显示的view
     */
    public void showRound(boolean flag, float corner, ImageView imageView) {
        // Loads the path stored earlier with setImagePath or show; flag true crops to a circle,
        // and false rounds the corners by corner.
        DrawableRequestBuilder builder = Glide.with(imageView.getContext()).load(imagePath).dontAnimate();
        if (loadingImgId > 0) builder = builder.placeholder(loadingImgId);
        if (errorImgId > 0) builder = builder.error(errorImgId);
        if (flag)
            builder.transform(new GlideCircleTransform(imageView.getContext())).into(imageView);
        else
            builder.transform(new GlideRoundTransform(imageView.getContext(), corner)).into(imageView);
    }
}
