/*
 * Renders the goods lines of one order in a RecyclerView. Each line has a cover, an optional tag,
 * a title, a price, a count and, only for status "1", a logistics row. Rows read their data
 * through the nested Dummy interface, and the enclosing order is kept as an OrderAdapter.Dummy set
 * through setParent. A row tap goes either to the item listener or to the parent listener,
 * depending on setItemClickEnable, so taps can stand for a single good or for the whole order. The
 * logistics button opens LogisticsDetailActivity with the item's order and goods numbers.
 */
package com.zensavan.huilin.moudles.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zensavan.huilin.R;
import com.zensavan.huilin.moudles.mine.order.LogisticsDetailActivity;
import com.zensavan.huilin.moudles.mine.order.OrderActivity;
import com.zensavan.huilin.utils.StringUtils;
import com.zensavan.huilin.widget.OnItemClickListener;

import java.math.BigDecimal;
import java.util.List;

public class OrderGoodsAdapter extends RecyclerView.Adapter<OrderGoodsAdapter.ViewHolder> {
    private Context mContext;
    private List<Dummy> mList;
    /**
     * Compared with "1" on every bind to decide whether the logistics row shows, and read without
     * a null check, so it must be non-null.
     */
    private String status;
    private OnItemClickListener<Dummy> onItemClickListener;
    /**
     * When false, which is the default, row taps go to onParentClickListener instead of
     * onItemClickListener.
     */
    private boolean itemClickEnable;

    /**
     * The order owning these goods, passed to the parent listener on tap; it must be set before
     * any tap or that listener receives null.
     */
    private OrderAdapter.Dummy parent;
    private OnItemClickListener<OrderAdapter.Dummy> onParentClickListener;

    public OrderGoodsAdapter(Context context, List<Dummy> list, String status) {
        mContext = context;
        mList = list;
        this.status = status;
    }

    public void setItemClickEnable(boolean enable) {
        itemClickEnable = enable;
    }

    public void setParent(OrderAdapter.Dummy dummy) {
        parent = dummy;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Takes the position from the holder rather than the parameter and checks it against the
        // list bounds; an out-of-range holder is left unbound.
        final int currentPosition = holder.getAdapterPosition();
        if (currentPosition >= 0 && currentPosition < mList.size()) {
            final Dummy item = mList.get(currentPosition);
            Glide.with(mContext).load(item.getCover()).placeholder(R.drawable.ic_goods_pic_default)
                    .error(R.drawable.ic_goods_pic_default).dontTransform().into(holder.cover);
            // Both visibility branches are set because holders are recycled and would otherwise
            // keep an earlier row's tag state.
            holder.tags.setVisibility(item.showTag() ? View.VISIBLE : View.GONE);
            if (status.equals("1")) {
                holder.ll_logistics.setVisibility(View.VISIBLE);

                // The context must be an OrderActivity, since it is cast to read its delivery
                // field; the check button and state text appear only when that field equals 2.
                if (((OrderActivity) mContext).delivery==2) {
                    if (!TextUtils.isEmpty(item.getState())) {
                        holder.ll_check_logistics.setVisibility(View.VISIBLE);
                        // State "1" shows picked up, "0" in transit, "5" out for delivery and "3"
                        // signed for; any other non-empty value clears the text while the button
                        // stays visible.
                        if(item.getState().equals("1")){
                            holder.tv_logistics_status.setText("商品已揽收");
                        }else if(item.getState().equals("0")){
                            holder.tv_logistics_status.setText("商品运送中");
                        }
                        else if(item.getState().equals("5")){
                            holder.tv_logistics_status.setText("商品派件中");
                        }
                        else if(item.getState().equals("3")){
                            holder.tv_logistics_status.setText("商品已签收");
                        }
                        else {
                            holder.tv_logistics_status.setText("");
                        }
                    } else {
                        // An empty or null state hides the button and shows the no-logistics text.
                        holder.ll_check_logistics.setVisibility(View.GONE);
                        holder.tv_logistics_status.setText("暂无物流信息");
                    }
                }else {
                    holder.tv_logistics_status.setText("暂无物流信息");
                    holder.ll_check_logistics.setVisibility(View.GONE);
                }
            } else {
                holder.ll_logistics.setVisibility(View.GONE);
            }


            holder.title.setText(StringUtils.checkString(item.getTitle()));
            // The price string goes through StringUtils.checkString with "0.00" as second argument
            // and is parsed as a BigDecimal, so a non-numeric result throws NumberFormatException;
            // the value is formatted with OrderAdapter.FORMAT behind the yuan sign.
            holder.price.setText(String.format("￥%s", OrderAdapter.FORMAT.format(
                    new BigDecimal(StringUtils.checkString(item.getPrice(), "0.00")))));
            holder.count.setText(String.format("x%s", StringUtils.checkString(item.getCount(), "1")));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickEnable) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onClick(v, currentPosition, item);
                        }
                    } else {
                        if (onParentClickListener != null) {
                            // Passes -1 as the position because the tap stands for the whole
                            // parent order rather than a row of this list.
                            onParentClickListener.onClick(v, -1, parent);
                        }
                    }
                }
            });

            holder.ll_check_logistics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, LogisticsDetailActivity.class);
                    // The detail screen receives the item's order number under "orderNo" and its
                    // getSpxxno value under "spxxNo".
                    intent.putExtra("orderNo", item.getOrderno());
                    intent.putExtra("spxxNo", item.getSpxxno());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener<Dummy> listener) {
        onItemClickListener = listener;
    }

    public void setOnParentClickListener(OnItemClickListener<OrderAdapter.Dummy> listener) {
        onParentClickListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        View tags;
        TextView title;
        TextView price;
        TextView count;
        TextView tv_logistics_status;

        LinearLayout ll_logistics;
        LinearLayout ll_check_logistics;

        ViewHolder(View itemView) {
            super(itemView);

            cover = itemView.findViewById(R.id.cover);
            tags = itemView.findViewById(R.id.tag);
            title = itemView.findViewById(R.id.title);
            price = itemView.findViewById(R.id.price);
            count = itemView.findViewById(R.id.count);

            tv_logistics_status = itemView.findViewById(R.id.tv_logistics_status);
            ll_logistics = itemView.findViewById(R.id.ll_logistics);
            ll_check_logistics = itemView.findViewById(R.id.ll_check_logistics);
        }
    }

    public interface Dummy {
        String getCover();

        boolean showTag();

        String getTitle();

        String getPrice();

        String getCount();

        String getOrderno();

        String getSpxxno();

        String getState();
    }
}
