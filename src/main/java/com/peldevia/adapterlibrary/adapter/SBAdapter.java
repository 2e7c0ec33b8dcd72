package com.peldevia.adapterlibrary.adapter;

import android.content.Context;

import com.peldevia.adapterlibrary.interfaces.Converter;
import com.peldevia.adapterlibrary.viewholder.RViewHolder;

import java.util.List;

/**
 * ListView / GridView adapter whose converter gets the holder and the item.
 * list and the bind method take the item type from their argument, so a chain that starts from
 * new SBAdapter<>(context) still ends typed by its list or converter.
 */
public class SBAdapter<T> extends BaseSAdapter<T> {
    private Converter<T> converter;

    public SBAdapter(Context context) {
        super(context);
    }

    public SBAdapter<T> layout(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    /**
     * Sets the list without redrawing.
     */
    @SuppressWarnings("unchecked")
    public <E> SBAdapter<E> list(List<E> list) {
        this.mList = (List<T>) list;
        return (SBAdapter<E>) this;
    }

    @SuppressWarnings("unchecked")
    public <E> SBAdapter<E> bindViewData(Converter<E> converter) {
        this.converter = (Converter<T>) converter;
        return (SBAdapter<E>) this;
    }

    @Override
    protected void convert(RViewHolder holder, T item, int position) {
        if (converter != null) {
            converter.convert(holder, item);
        }
    }
}
