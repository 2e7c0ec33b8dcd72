package com.peldevia.adapterlibrary.adapter;

import android.content.Context;

import com.peldevia.adapterlibrary.interfaces.PConverter;
import com.peldevia.adapterlibrary.viewholder.RViewHolder;

import java.util.List;

/**
 * RecyclerView adapter whose converter also gets the item's position.
 * list and the bind method take the item type from their argument, so a chain that starts from
 * new RPAdapter<>(context) still ends typed by its list or converter.
 */
public class RPAdapter<T> extends BaseRAdapter<T> {
    private PConverter<T> converter;

    public RPAdapter(Context context) {
        super(context);
    }

    public RPAdapter<T> layout(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    /**
     * Sets the list without redrawing; call notifyDataChanged, or use appendList instead.
     */
    @SuppressWarnings("unchecked")
    public <E> RPAdapter<E> list(List<E> list) {
        this.mList = (List<T>) list;
        return (RPAdapter<E>) this;
    }

    @SuppressWarnings("unchecked")
    public <E> RPAdapter<E> bindPositionData(PConverter<E> converter) {
        this.converter = (PConverter<T>) converter;
        return (RPAdapter<E>) this;
    }

    @Override
    protected void convert(RViewHolder holder, T item, int position) {
        if (converter != null) {
            converter.convert(holder, item, position);
        }
    }
}
