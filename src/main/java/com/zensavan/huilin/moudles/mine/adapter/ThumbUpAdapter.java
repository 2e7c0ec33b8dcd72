/*
 * Lists liked entries, each with a cover, title, address, like count, total sales and a cancel
 * button, and appends one plain footer row after the last entry. The isShop flag only switches the
 * placeholder and error image between a shop logo and a generic picture. Taps on the row and on
 * the cancel button go to two separate listeners, and each receives the position and the item.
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

public class ThumbUpAdapter extends RecyclerView.Adapter<ThumbUpAdapter.ViewHolder> {
    private Context mContext;
    private List<Dummy> mList;
    private OnItemClickListener<Dummy> onItemClickListener;
    private OnItemClickListener<Dummy> onItemCancelListener;
    /**
     * Set only through the constructor; the two-argument constructor passes false.
     */
    private boolean isShop;

    public ThumbUpAdapter(Context context, List<Dummy> list) {
        this(context, list, false);
    }

    public ThumbUpAdapter(Context context, List<Dummy> list, boolean isShop) {
        mContext = context;
        mList = list;
        this.isShop = isShop;
    }

    // view type 1 is the footer shown after the last item
    @Override
    public int getItemViewType(int position) {
        // For example, with 3 items getItemCount returns 4, so position 3 yields type 1 while
        // positions 0 to 2 get the default type 0.
        return position >= mList.size() ? 1 : super.getItemViewType(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // The footer uses the same ViewHolder class as the item rows, but it is never bound, so
        // its looked-up fields go unused.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(
                i == 1 ? R.layout.item_footer_plain : R.layout.item_thumb_up, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final int currentPosition = holder.getAdapterPosition();
        // The bound check against the list size already excludes the footer position, so the
        // footer stays as inflated.
        if (currentPosition >= 0 && currentPosition < mList.size()) {
            if (getItemViewType(currentPosition) == 1) return;

            final Dummy item = mList.get(currentPosition);
            Glide.with(mContext).load(item.getCover()).placeholder(isShop ? R.drawable.ic_shop_logo_default : R.drawable.zwtp)
                    .error(isShop ? R.drawable.ic_shop_logo_default : R.drawable.zwtp).dontTransform().into(holder.cover);

            holder.title.setText(StringUtils.checkString(item.getTitle()));
            holder.address.setText(StringUtils.checkString(item.getAddress()));
            // Each count string from checkString is placed after a label reading "liked" or "total
            // sales".
            holder.thumbCount.setText(String.format("被点赞 %s", StringUtils.checkString(item.getThumbCount())));
            holder.soldCount.setText(String.format("总销量 %s", StringUtils.checkString(item.getSoldCount())));
            // INVISIBLE keeps the cancel button's space, so rows without it line up with rows that
            // have it.
            holder.cancel.setVisibility(item.showCancel() ? View.VISIBLE : View.INVISIBLE);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(v, currentPosition, item);
                    }
                }
            });
            // Handled apart from the row tap, and both listeners get the position captured at bind
            // time.
            holder.cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemCancelListener != null) {
                        onItemCancelListener.onClick(v, currentPosition, item);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the footer, so an empty list still shows a single row.
        return mList.size() + 1;
    }

    public void setOnItemClickListener(OnItemClickListener<Dummy> listener) {
        onItemClickListener = listener;
    }

    public void setOnItemCancelListener(OnItemClickListener<Dummy> listener) {
        onItemCancelListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView title;
        TextView address;
        TextView thumbCount;
        TextView soldCount;
        View cancel;

        ViewHolder(View itemView) {
            super(itemView);

            cover = itemView.findViewById(R.id.cover);
            title = itemView.findViewById(R.id.title);
            address = itemView.findViewById(R.id.address);
            thumbCount = itemView.findViewById(R.id.thumb_count);
            soldCount = itemView.findViewById(R.id.sold_count);
            cancel = itemView.findViewById(R.id.cancel);
        }
    }

    public interface Dummy {
        String getCover();

        boolean showAddressIcon();

        String getTitle();

        String getAddress();

        String getThumbCount();

        String getSoldCount();

        boolean showCancel();
    }
}
