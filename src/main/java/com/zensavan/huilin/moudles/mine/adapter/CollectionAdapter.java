/*
 * Shows collected items as item_collection rows with a Glide-loaded cover, title, shop name, price
 * and an optional cancel button. Row clicks and cancel clicks go to two optional listeners. The
 * adapter reads the caller's list by reference, so the caller changes the list and then notifies.
 * Both listeners receive the position and item captured when the row was bound, not the holder's
 * position at click time.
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
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.huilin.R;
import com.zensavan.huilin.utils.StringUtils;
import com.zensavan.huilin.widget.OnItemClickListener;

import java.util.List;

public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.ViewHolder> {
    private Context mContext;
    private List<Dummy> mList;
    private OnItemClickListener<Dummy> onItemClickListener;
    private OnItemClickListener<Dummy> onItemCancelListener;

    public CollectionAdapter(Context mContext, List<Dummy> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_collection, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final int p = holder.getAdapterPosition();
        // An adapter position outside the list, such as -1 for a holder without a position, skips
        // binding.
        if (p < 0 || p >= mList.size()) return;
        final Dummy dummy = mList.get(p);
        // The zwtp drawable is shown while the cover loads and again if loading fails;
        // dontTransform stops Glide from applying a transformation to the image.
        Glide.with(mContext).load(dummy.getCover())
                .placeholder(R.drawable.zwtp)
                .error(R.drawable.zwtp)
                .dontTransform()
                .into(holder.cover);
        holder.title.setText(StringUtils.checkString(dummy.getTitle()));
        holder.shopName.setText(StringUtils.checkString(dummy.getShopName()));
        // The price text is prefixed with the yen sign, so "12.50" displays as ￥12.50.
        holder.price.setText(String.format("￥%s", StringUtils.checkString(dummy.getPrice(), "0.00")));
        // Visibility is set in both cases so a recycled row does not keep a cancel button from its
        // previous item.
        holder.cancel.setVisibility(dummy.showCancel() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (onItemClickListener != null) {
                    // p is fixed at bind, so if rows move without being rebound, the listener
                    // receives the old position.
                    onItemClickListener.onClick(v, p, dummy);
                }
            }
        });
        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (onItemCancelListener != null) {
                    onItemCancelListener.onClick(v, p, dummy);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener<Dummy> listener) {
        onItemClickListener = listener;
    }

    public void setOnItemCancelListener(OnItemClickListener<Dummy> listener) {
        onItemCancelListener = listener;
    }

    /**
     * showCancel decides whether the row's cancel button is shown and clickable.
     */
    public interface Dummy {
        String getCover();
        String getTitle();
        String getShopName();
        String getPrice();
        boolean showCancel();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView title;
        TextView shopName;
        TextView price;
        View cancel;

        /**
         * The cover, title, shop, price and cancel ids must exist in item_collection.
         */
        ViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            title = itemView.findViewById(R.id.title);
            shopName = itemView.findViewById(R.id.shop);
            price = itemView.findViewById(R.id.price);
            cancel = itemView.findViewById(R.id.cancel);
        }
    }
}
