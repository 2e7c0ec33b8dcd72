/*
 * Callback for a click on a list item, passing the view, its position and the item.
 */
package com.zensavan.huilin.widget;

import android.view.View;

public interface OnItemClickListener<T> {
    void onClick(View view, int position, T item);
}
