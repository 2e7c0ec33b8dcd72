/*
 * Subclasses give a row layout and three hooks run per row. The list field is public and shared by
 * reference, so changes made to it show after notifyDataSetChanged. Item ids are simply positions.
 */
package com.example.estewardslib.base.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * List adapter over a list the caller owns. getView inflates getLayoutId() for a new row and then
 * runs initView, setListener and initData for the position.
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    protected Activity activity;
    public List<T> list;

    public BaseAdapter(Activity activity, List<T> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view stays empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns Object, so callers cast it; a position past the end throws from list.get.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against parent without attaching, so the parent's layout params apply while
            // the list view adds the row itself.
            convertView = LayoutInflater.from(activity).inflate(getLayoutId(), parent, false);
        }
        // A recycled row skips inflation but runs all three hooks, so they must set every view
        // again or values from an earlier position show.
        initView(position, convertView);
        setListener(position, convertView);
        initData(position, convertView);
        return convertView;
    }

    public abstract int getLayoutId();

    /** 查找行内控件 */
    public abstract void initView(int position, View convertView);

    /** 设置行内监听 */
    public abstract void setListener(int position, View convertView);

    /** 填充行数据 */
    public abstract void initData(int position, View convertView);
}
