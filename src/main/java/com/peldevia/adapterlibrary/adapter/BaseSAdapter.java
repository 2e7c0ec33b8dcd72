package com.peldevia.adapterlibrary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.peldevia.adapterlibrary.viewholder.RViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView / GridView adapter over one item layout and a list. A recycled row keeps its
 * RViewHolder in its tag, so child lookups stay cached. SBAdapter and SPAdapter differ only in how
 * an item is handed to their converter.
 */
public abstract class BaseSAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected int layoutId;
    protected List<T> mList = new ArrayList<>();

    public BaseSAdapter(Context context) {
        this.mContext = context;
    }

    protected abstract void convert(RViewHolder holder, T item, int position);

    /**
     * The list the adapter shows, the same object that was handed in.
     */
    public List<T> getList() {
        return mList;
    }

    /**
     * Despite its name this replaces the data with the given list and redraws: callers hand back
     * the whole (edited) list.
     */
    public void appendList(List<T> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /**
     * A null list counts as empty.
     */
    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RViewHolder holder;
        if (convertView == null) {
            holder = RViewHolder.get(mContext, parent, layoutId, position);
            convertView = holder.getItemView();
            convertView.setTag(holder);
        } else {
            holder = (RViewHolder) convertView.getTag();
        }
        convert(holder, getItem(position), position);
        return convertView;
    }
}
