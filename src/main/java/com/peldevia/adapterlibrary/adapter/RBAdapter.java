package com.peldevia.adapterlibrary.adapter;

import android.content.Context;
import android.view.View;

import com.peldevia.adapterlibrary.interfaces.Converter;
import com.peldevia.adapterlibrary.viewholder.RViewHolder;

import java.util.List;

/**
 * RecyclerView adapter whose converter gets the holder and the item.
 * list and the bind method take the item type from their argument, so a chain that starts from
 * new RBAdapter<>(context) still ends typed by its list or converter.
 */
public class RBAdapter<T> extends BaseRAdapter<T> {
    private Converter<T> converter;

    public RBAdapter(Context context) {
        super(context);
    }

    public RBAdapter<T> layout(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    /**
     * Sets the list without redrawing; see appendList for set-and-redraw.
     */
    @SuppressWarnings("unchecked")
    public <E> RBAdapter<E> list(List<E> list) {
        this.mList = (List<T>) list;
        return (RBAdapter<E>) this;
    }

    /**
     * One footer view, shown after the last item.
     */
    public RBAdapter<T> addFooterView(View footerView) {
        this.footerView = footerView;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <E> RBAdapter<E> bindViewData(Converter<E> converter) {
        this.converter = (Converter<T>) converter;
        return (RBAdapter<E>) this;
    }

    @Override
    protected void convert(RViewHolder holder, T item, int position) {
        if (converter != null) {
            converter.convert(holder, item);
        }
    }
}
