package com.example.estewardslib.util.imageload;

import android.content.Context;
import android.widget.ImageView;

import com.example.estewardslib.util.ImageloadUtil;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

/**
 * Shows network images in ImageViews through the universal image loader, with its memory and
 * disk caches.
 */
public class ImageLoader {

    private static ImageLoader instance;

    protected final com.nostra13.universalimageloader.core.ImageLoader loader =
            com.nostra13.universalimageloader.core.ImageLoader.getInstance();

    /** 图片解码的目标边长 (像素), 0 为按控件大小 */
    private final int requiredSize;

    /**
     * Images are decoded for the size of their view.
     */
    public ImageLoader(Context context) {
        this(context, 0);
    }

    /**
     * Images are decoded no larger than needed for requiredSize pixels a side. Sets the image
     * loader up with its defaults if the application has not done so.
     */
    public ImageLoader(Context context, int requiredSize) {
        this.requiredSize = requiredSize;
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    public static synchronized ImageLoader getinstence(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    /**
     * Loads url into imageView. With isLoadOnlyFromCache an image that is in neither cache is
     * not fetched and the view is left as it is.
     */
    public void DisplayImage(String url, ImageView imageView, boolean isLoadOnlyFromCache) {
        if (isLoadOnlyFromCache
                && MemoryCacheUtils.findCachedBitmapsForImageUri(url, loader.getMemoryCache()).isEmpty()
                && DiskCacheUtils.findInCache(url, loader.getDiskCache()) == null) {
            return;
        }
        if (requiredSize > 0) {
            loader.displayImage(url, new ImageViewAware(imageView), ImageloadUtil.defaultOptions,
                    new ImageSize(requiredSize, requiredSize), null, null);
        } else {
            loader.displayImage(url, imageView, ImageloadUtil.defaultOptions);
        }
    }
}
