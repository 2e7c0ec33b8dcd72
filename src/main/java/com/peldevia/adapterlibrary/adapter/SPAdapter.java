package com.peldevia.adapterlibrary.adapter;

import android.content.Context;

import com.peldevia.adapterlibrary.interfaces.PConverter;
import com.peldevia.adapterlibrary.viewholder.RViewHolder;

import java.util.List;

/**
 * ListView / GridView adapter whose converter also gets the item's position.
 * list and the bind method take the item type from their argument, so a chain that starts from
 * new SPAdapter<>(context) still ends typed by its list or converter.
 */
public class SPAdapter<T> extends BaseSAdapter<T> {
    private PConverter<T> converter;

    public SPAdapter(Context context) {
        super(context);
    }

    public SPAdapter<T> layout(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    /**
     * Sets the list without redrawing; call notifyDataChanged, or use appendList instead.
     */
    @SuppressWarnings("unchecked")
    public <E> SPAdapter<E> list(List<E> list) {
        this.mList = (List<T>) list;
        return (SPAdapter<E>) this;
    }

    @SuppressWarnings("unchecked")
    public <E> SPAdapter<E> bindPositionData(PConverter<E> converter) {
        this.converter = (PConverter<T>) converter;
        return (SPAdapter<E>) this;
    }

    @Override
    protected void convert(RViewHolder holder, T item, int position) {
        if (converter != null) {
            converter.convert(holder, item, position);
        }
    }
}
