// Small replacement for the image selector library's repackaged Glide (not served): hands the load to the
// Glide 3 that the app already uses.
package com.imageselector.bumptech.glide;

import android.content.Context;
import android.widget.ImageView;

public class Glide {

    private final Context context;
    private String path;

    private Glide(Context context) {
        this.context = context;
    }

    public static Glide with(Context context) {
        return new Glide(context);
    }

    /** A file path or URL. */
    public Glide load(String path) {
        this.path = path;
        return this;
    }

    public void into(ImageView imageView) {
        com.bumptech.glide.Glide.with(context).load(path).into(imageView);
    }
}
