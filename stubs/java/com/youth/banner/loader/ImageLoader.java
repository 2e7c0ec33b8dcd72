// Small replacement for the Banner library (not served): the caller's way to show one banner entry in an ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    /** path is the entry of the list given to Banner.setImages/update, as it is. */
    void displayImage(Context context, Object path, ImageView imageView);
}
