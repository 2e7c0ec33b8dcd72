/*
 * Holds the views of one image item, finding the cover ImageView and the delete action view by id
 * once, when the holder is created.
 */
package com.zensavan.huilin.moudles.mine.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.zensavan.huilin.R;

public class ImageViewHolder extends RecyclerView.ViewHolder {
    public View actionDelete;

    public ImageView cover;

    public ImageViewHolder(View itemView) {
        super(itemView);
        cover = (ImageView) itemView.findViewById(R.id.cover);
        actionDelete = itemView.findViewById(R.id.action_delete);
    }
}
