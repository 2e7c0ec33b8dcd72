// Small replacement for the image selector library (not served): the caller's way to show a picture's thumbnail.
package com.imageselector.yuyh.library.imgsel;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
