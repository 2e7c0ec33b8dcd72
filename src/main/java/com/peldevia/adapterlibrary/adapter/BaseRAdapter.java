package com.peldevia.adapterlibrary.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.peldevia.adapterlibrary.viewholder.RViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over one item layout and a list, with an optional footer view after the
 * last item. RBAdapter and RPAdapter differ only in how an item is handed to their converter.
 */
public abstract class BaseRAdapter<T> extends RecyclerView.Adapter<RViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    protected Context mContext;
    protected int layoutId;
    protected List<T> mList = new ArrayList<>();
    protected View footerView;

    public BaseRAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Fills one item view; the footer is never passed here.
     */
    protected abstract void convert(RViewHolder holder, T item, int position);

    /**
     * The list the adapter shows, the same object that was handed in, so callers may edit it and
     * hand it back with appendList.
     */
    public List<T> getList() {
        return mList;
    }

    /**
     * Despite its name this replaces the data with the given list and redraws: callers hand back
     * the whole (edited) list, e.g. getList() with one row removed.
     */
    public void appendList(List<T> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /**
     * Items in the list, without the footer. A null list counts as empty.
     */
    public int getDataCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemCount() {
        return getDataCount() + (footerView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (footerView != null && position == getDataCount()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new RViewHolder(footerView);
        }
        return RViewHolder.get(mContext, parent, layoutId, 0);
    }

    @Override
    public void onBindViewHolder(RViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        }
        convert(holder, mList.get(position), position);
    }

    /**
     * In a grid the footer takes a whole row instead of one cell.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_FOOTER ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }
}
