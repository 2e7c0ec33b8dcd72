/*
 * RecyclerView holder that looks up each child view by id once and caches it. Chaining setters for
 * text, click listeners and images work on those cached children.
 */
package com.peldevia.adapterlibrary.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldevia.adapterlibrary.interfaces.Holder;

public class RViewHolder extends RecyclerView.ViewHolder implements Holder {
    /**
     * Id-to-view cache filled lazily by getView. Each holder has its own, so lookups are scoped to
     * that item view.
     */
    private SparseArray<View> mViews;
    private Context mContext;
    private View mConvertView;


    public RViewHolder(View itemView) {
        super(itemView);
        mConvertView = itemView;
        mViews = new SparseArray<>();
    }

    /**
     * Inflates against parent with attachToRoot false, so the parent's layout params apply but the
     * view is not added to parent here.
     */
    public static RViewHolder get(Context context, ViewGroup parent, int layoutId, int position) {

        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new RViewHolder(itemView);
    }

    @Override
    public <T extends View> T getView(int viewId) {
        // The cast is unchecked, so asking for the wrong view type throws ClassCastException at
        // the caller's assignment. An id that is not found stores null, so the search runs again
        // on the next call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    @Override
    public Holder setText(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    @Override
    public Holder setClick(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    @Override
    public Holder setImageResource(int viewId, int imgId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(imgId);
        return this;
    }

    @Override
    public Holder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView imageView = getView(viewId);
        imageView.setImageBitmap(bitmap);
        return this;
    }

    @Override
    public View getItemView() {
        return mConvertView;
    }

}
