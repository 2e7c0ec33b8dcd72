/*
 * Binds a list of group-purchase entries into RecyclerView rows built from one layout, reading
 * each entry through the nested Dummy interface. onBindViewHolder fills the shop name, status,
 * cover image, title, counts, date, price and hint, shows or hides six action views from the
 * item's show flags, and attaches seven click handlers. Each handler passes the clicked view, the
 * bound position and the item to the OnItemClickListener registered through the matching setter,
 * and does nothing while that listener is null. The adapter keeps the caller's list reference
 * rather than a copy, so changes to that list appear only after the usual notify calls.
 */
package com.zensavan.huilin.moudles.mine.adapter;

import android.content.Context;
import android.graphics.Color;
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

public class GroupPurchaseAdapter extends RecyclerView.Adapter<GroupPurchaseAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Caller-owned list that getItemCount and onBindViewHolder read directly, so it must not be
     * null.
     */
    private List<Dummy> mList;

    /**
     * Row-level click handler; the six fields below are tied to inner views of the same row.
     */
    private OnItemClickListener<Dummy> onItemClickListener;

    private OnItemClickListener<Dummy> onItemOrgListener;
    private OnItemClickListener<Dummy> onItemGoodsListener;

    /**
     * These four belong to action views whose visibility follows the item's show flags, so each
     * fires only while its view is shown; the wait view has a visibility flag but no listener.
     */
    private OnItemClickListener<Dummy> onItemPrePayListener;
    private OnItemClickListener<Dummy> onItemBuyListener;
    private OnItemClickListener<Dummy> onItemCheckListener;
    private OnItemClickListener<Dummy> onItemInviteListener;

    public GroupPurchaseAdapter(Context context, List<Dummy> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses item_group_purchase whatever the viewType is; attachToRoot false leaves
        // the RecyclerView to add the view itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_group_purchase, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Reads the holder's adapter position instead of the position argument, and returns early
        // when it is -1 (NO_POSITION) or past the end of the list, leaving the row as it was last
        // bound.
        int index = holder.getAdapterPosition();
        if (index < 0 || index >= mList.size()) return;

        Dummy item = mList.get(index);

        holder.orgName.setText(StringUtils.checkString(item.getShopName()));
        holder.status.setText(StringUtils.checkString(item.getStatus()));
        // Both branches set the colour because a recycled holder keeps the colour of the item it
        // showed last.
        if (item.isEnd())
            holder.status.setTextColor(Color.parseColor("#333333"));
        else
            holder.status.setTextColor(Color.parseColor("#f79000"));
        // Loads the cover asynchronously into the reused ImageView, showing the same default
        // drawable while loading and on failure; dontTransform keeps the loaded image free of
        // Glide's transformations.
        Glide.with(mContext)
                .load(item.getCover())
                .placeholder(R.drawable.ic_goods_pic_default)
                .error(R.drawable.ic_goods_pic_default)
                .dontTransform()
                .into(holder.cover);
        holder.title.setText(StringUtils.checkString(item.getTitle()));
        // Group size, count and price each pass a second text ("0", "1", "0.00") to checkString
        // together with the value; a count of "3" is shown as "x3", and a price of "12.50" follows
        // the ￥ sign in the price label.
        holder.join.setText(StringUtils.checkString(item.getGroupSize(), "0"));
        holder.count.setText(String.format("x%s", StringUtils.checkString(item.getCount(), "1")));
        holder.date.setText(StringUtils.checkString(item.getDate()));
        holder.price.setText(String.format("当前团购价：￥%s", StringUtils.checkString(item.getPrice(), "0.00")));
        holder.hint.setText(StringUtils.checkString(item.getHint()));

        // Each flag maps to VISIBLE or GONE, so hidden actions take no space; all six are set on
        // every bind so a reused row never keeps another item's buttons.
        holder.hint.setVisibility(item.showHint() ? View.VISIBLE : View.GONE);
        holder.prePay.setVisibility(item.showPrePay() ? View.VISIBLE : View.GONE);
        holder.buy.setVisibility(item.showBuy() ? View.VISIBLE : View.GONE);
        holder.wait.setVisibility(item.showWait() ? View.VISIBLE : View.GONE);
        holder.check.setVisibility(item.showCheck() ? View.VISIBLE : View.GONE);
        holder.invite.setVisibility(item.showInvite() ? View.VISIBLE : View.GONE);

        // index and item are captured at bind time, so every handler reports the position and
        // object from this holder's most recent bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (onItemClickListener != null) onItemClickListener.onClick(view, index, item);
            }
        });

        holder.orgParent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (onItemOrgListener != null) onItemOrgListener.onClick(view, index, item);
            }
        });

        holder.goodsParent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (onItemGoodsListener != null) onItemGoodsListener.onClick(view, index, item);
            }
        });

        holder.prePay.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (onItemPrePayListener != null) onItemPrePayListener.onClick(view, index, item);
            }
        });

        holder.buy.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (onItemBuyListener != null) onItemBuyListener.onClick(view, index, item);
            }
        });

        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (onItemCheckListener != null) onItemCheckListener.onClick(view, index, item);
            }
        });

        holder.invite.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (onItemInviteListener != null) onItemInviteListener.onClick(view, index, item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Each setter can run before or after binding, because the handlers read the listener field
     * when the click happens, not when they are created.
     */
    public void setOnItemClickListener(OnItemClickListener<Dummy> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemOrgListener(OnItemClickListener<Dummy> onItemOrgListener) {
        this.onItemOrgListener = onItemOrgListener;
    }

    public void setOnItemGoodsListener(OnItemClickListener<Dummy> onItemGoodsListener) {
        this.onItemGoodsListener = onItemGoodsListener;
    }

    public void setOnItemPrePayListener(OnItemClickListener<Dummy> onItemPrePayListener) {
        this.onItemPrePayListener = onItemPrePayListener;
    }

    public void setOnItemBuyListener(OnItemClickListener<Dummy> onItemBuyListener) {
        this.onItemBuyListener = onItemBuyListener;
    }

    public void setOnItemCheckListener(OnItemClickListener<Dummy> onItemCheckListener) {
        this.onItemCheckListener = onItemCheckListener;
    }

    public void setOnItemInviteListener(OnItemClickListener<Dummy> onItemInviteListener) {
        this.onItemInviteListener = onItemInviteListener;
    }

    /**
     * Looks up every child view once per inflated row so later binds skip findViewById; orgParent
     * and goodsParent are the clickable areas wired to the org and goods listeners.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        View orgParent;
        TextView orgName;
        TextView status;

        View goodsParent;
        ImageView cover;
        TextView title;
        TextView join;
        TextView count;
        TextView date;
        TextView price;

        TextView hint;
        View prePay;
        View buy;
        View wait;
        View check;
        View invite;

        ViewHolder(View itemView) {
            super(itemView);
            orgParent = itemView.findViewById(R.id.action_org);
            orgName = (TextView) itemView.findViewById(R.id.org_name);
            status = (TextView) itemView.findViewById(R.id.status);

            goodsParent = itemView.findViewById(R.id.goods_parent);
            cover = (ImageView) itemView.findViewById(R.id.cover);
            title = (TextView) itemView.findViewById(R.id.title);
            join = (TextView) itemView.findViewById(R.id.join);
            count = (TextView) itemView.findViewById(R.id.count);
            date = (TextView) itemView.findViewById(R.id.date);
            price = (TextView) itemView.findViewById(R.id.price);

            hint = (TextView) itemView.findViewById(R.id.hint);
            prePay = itemView.findViewById(R.id.action_pre_pay);
            buy = itemView.findViewById(R.id.action_buy);
            wait = itemView.findViewById(R.id.action_wait);
            check = itemView.findViewById(R.id.action_check);
            invite = itemView.findViewById(R.id.action_invite);
        }
    }

    /**
     * Read-only view of an entry that callers implement; the adapter gets all its text as Strings
     * from these accessors and decides visibility from the boolean flags.
     */
    public interface Dummy {
        String getShopName();

        String getCover();

        String getTitle();

        String getCount();

        String getGroupSize();

        String getDate();

        String getPrice();

        String getStatus();

        String getHint();

        boolean isEnd();

        boolean showTag();

        boolean showHint();

        boolean showPrePay();

        boolean showBuy();

        boolean showWait();

        boolean showCheck();

        boolean showInvite();
    }
}
