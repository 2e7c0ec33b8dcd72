/*
 * Shows picked AlbumFile images in a RecyclerView and, when withAppend is on, one extra trailing
 * cell with an add icon, with the total capped by max. getItemViewType gives positions past the
 * list type 1, and onBindViewHolder draws either the image with a delete button or the add icon
 * without one. Clicks on a cell and on its delete button go to the two registered listeners with
 * the position and file, which is null for the add cell.
 */
package com.zensavan.huilin.moudles.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.huilin.R;
import com.zensavan.huilin.moudles.mine.adapter.holder.ImageViewHolder;
import com.zensavan.huilin.widget.OnItemClickListener;
import com.yanzhenjie.album.AlbumFile;

import java.util.List;

public class ImagePickAdapter extends RecyclerView.Adapter<ImageViewHolder> {

    /**
     * max starts at 0 and getItemCount caps the count at it, so no cells appear until setMax is
     * called with a positive value.
     */
    private boolean withAppend;
    private int max;

    private Context mContext;
    private List<AlbumFile> mList;

    private OnItemClickListener<AlbumFile> onItemClickListener;
    private OnItemClickListener<AlbumFile> onItemDeleteListener;

    public ImagePickAdapter(Context context, List<AlbumFile> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions inside the list get the default type 0, and only the trailing add cell gets 1.
        if (position < mList.size()) return super.getItemViewType(position);
        return 1;
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types share item_order_photo; only the bind step tells them apart.
        return new ImageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        int index = holder.getAdapterPosition();
        // An index equal to mList.size() is allowed because that position is the add cell.
        if (index < 0 || index > mList.size()) return;

        int type = getItemViewType(index);
        // album stays null for the add cell, and the listeners receive that null.
        AlbumFile album = index < mList.size() ? mList.get(index) : null;

        if (type == 0) {
            if (album != null) {
                Glide.with(mContext)
                        .load(album.getPath())
                        .centerCrop()
                        .placeholder(R.drawable.zwtp)
                        .error(R.drawable.zwtp)
                        .into(holder.cover);
            }
            holder.actionDelete.setVisibility(View.VISIBLE);
        } else {
            // Setting the icon and hiding delete are both needed, since this holder may last have
            // shown an image.
            holder.cover.setImageResource(R.mipmap.tianjiazp);
            holder.actionDelete.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (onItemClickListener != null) onItemClickListener.onClick(view, index, album);
            }
        });

        holder.actionDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (onItemDeleteListener != null) onItemDeleteListener.onClick(view, index, album);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Example: 3 files, withAppend on and max 9 give 4 cells; with 9 files the 10 is capped to
        // 9, so the add cell disappears once the list reaches max.
        int result = withAppend ? mList.size() + 1 : mList.size();
        return result > max ? max : result;
    }

    public void setWithAppend(boolean withAppend) {
        this.withAppend = withAppend;
    }

    public boolean isWithAppend() {
        return withAppend;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMax() {
        return max;
    }

    public void setOnItemClickListener(OnItemClickListener<AlbumFile> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemDeleteListener(OnItemClickListener<AlbumFile> onItemDeleteListener) {
        this.onItemDeleteListener = onItemDeleteListener;
    }
}
