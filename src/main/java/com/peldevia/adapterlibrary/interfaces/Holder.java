package com.peldevia.adapterlibrary.interfaces;

import android.graphics.Bitmap;
import android.view.View;

/**
 * What a converter sees of one item view: child lookup by id and a few chainable setters.
 */
public interface Holder {

    <T extends View> T getView(int viewId);

    Holder setText(int viewId, String text);

    Holder setClick(int viewId, View.OnClickListener listener);

    Holder setImageResource(int viewId, int imgId);

    Holder setImageBitmap(int viewId, Bitmap bitmap);

    View getItemView();
}
