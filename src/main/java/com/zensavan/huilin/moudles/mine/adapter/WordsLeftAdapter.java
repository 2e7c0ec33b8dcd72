/*
 * Shows a list of messages, each with a cover image, a title, a date and the message content, and
 * forwards a row tap with its position and item to one listener. The cover falls back to the shop
 * logo placeholder while loading or on error. Data comes through the nested Dummy interface, so
 * any model implementing its four getters can be listed.
 */
package com.zensavan.huilin.moudles.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zensavan.huilin.R;
import com.zensavan.huilin.utils.StringUtils;
import com.zensavan.huilin.widget.OnItemClickListener;

import java.util.List;

public class WordsLeftAdapter extends RecyclerView.Adapter<WordsLeftAdapter.ViewHolder> {
    private Context mContext;
    private List<Dummy> mList;
    private OnItemClickListener<Dummy> onItemClickListener;

    public WordsLeftAdapter(Context context, List<Dummy> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_words_left, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Uses the holder's current adapter position and checks it against the list size; a holder
        // outside the list is left unbound.
        final int currentPosition = holder.getAdapterPosition();
        if (currentPosition >= 0 && currentPosition < mList.size()) {
            final Dummy item = mList.get(currentPosition);
            // dontTransform drops any Glide transformation, leaving the scaling to the ImageView's
            // own settings.
            Glide.with(mContext).load(item.getCover()).placeholder(R.drawable.ic_shop_logo_default)
                    .error(R.drawable.ic_shop_logo_default).dontTransform().into(holder.cover);

            holder.title.setText(StringUtils.checkString(item.getTitle()));
            holder.date.setText(StringUtils.checkString(item.getDate()));
            holder.content.setText(StringUtils.checkString(item.getContent()));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // A tap does nothing until setOnItemClickListener has been given a
                        // non-null listener.
                        onItemClickListener.onClick(v, currentPosition, item);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // There are no header or footer rows, so the count equals the list size and an empty list
        // shows nothing.
        return mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener<Dummy> listener) {
        onItemClickListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView title;
        TextView date;
        TextView content;

        ViewHolder(View itemView) {
            super(itemView);

            cover = itemView.findViewById(R.id.cover);
            title = itemView.findViewById(R.id.title);
            date = itemView.findViewById(R.id.date);
            content = itemView.findViewById(R.id.content);
        }
    }

    public interface Dummy {
        String getCover();

        String getTitle();

        String getDate();

        String getContent();
    }
}
