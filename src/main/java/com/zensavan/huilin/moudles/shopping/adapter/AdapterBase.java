/*
 * Count and item lookups read mList live, so a subclass that edits or replaces the list must call
 * notifyDataSetChanged for the ListView to redraw; getItem with a position outside the list throws
 * from the list.
 */
package com.zensavan.huilin.moudles.shopping.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView 适配器基类：a BaseAdapter over a list; subclasses build each row in getExView with the
 * activity's inflater.
 */
public abstract class AdapterBase<T> extends BaseAdapter {
    protected List<T> mList = new ArrayList<>();
    private LayoutInflater mInflater;

    public AdapterBase(Activity activity) {
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getExView(position, convertView, parent, mInflater);
    }

    protected abstract View getExView(int position, View convertView, ViewGroup parent, LayoutInflater inflater);
}
