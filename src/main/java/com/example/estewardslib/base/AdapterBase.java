package com.example.estewardslib.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose rows come from getExView. setData adds a page of items after those already
 * held, so paged lists call clearData before the first page.
 */
public abstract class AdapterBase<T> extends android.widget.BaseAdapter {

    private final List<T> list = new ArrayList<T>();
    private final LayoutInflater inflater;

    public AdapterBase(Activity activity) {
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Appends the items and redraws. A null list adds nothing.
     */
    public void setData(List<T> data) {
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getExView(position, convertView, parent, inflater);
    }

    protected abstract View getExView(int position, View convertView, ViewGroup parent, LayoutInflater inflater);
}
