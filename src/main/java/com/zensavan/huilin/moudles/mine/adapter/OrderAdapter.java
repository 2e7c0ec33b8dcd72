/*
 * Binds a list of orders to RecyclerView rows. Each row shows the organisation name, a status
 * line, a nested list of goods, an optional activity banner and hint, a statistics line, and up to
 * seven action buttons. onBindViewHolder reads everything through the Dummy interface, so any
 * order model that implements it can be shown. It refills the row's goods list in place for the
 * nested OrderGoodsAdapter, which the ViewHolder built once. Taps on the row, the organisation
 * area and each button go to one of nine listeners registered through the setters, along with the
 * row position and the bound order.
 */
package com.zensavan.huilin.moudles.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.huilin.R;
import com.zensavan.huilin.utils.StringUtils;
import com.zensavan.huilin.widget.OnItemClickListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {

    /**
     * Shared two-decimal money pattern, also used by OrderCommentAdapter: 12.5 formats as "12.50"
     * and 3 as "3.00".
     */
    public static final DecimalFormat FORMAT = new DecimalFormat("0.00");

    private Context mContext;
    /**
     * This is the caller's list itself, not a copy; binding and getItemCount read it directly, so
     * any change to it has to be followed by a notify call on this adapter.
     */
    private List<Dummy> mList;

    /**
     * Each of these optional callbacks serves one tap target; when one is null, that tap does
     * nothing beyond the VdsAgent call. onItemClickListener also reaches the nested goods adapter
     * through setOnParentClickListener.
     */
    private OnItemClickListener<Dummy> onItemClickListener;
    private OnItemClickListener<Dummy> onItemOrgListener;
    private OnItemClickListener<Dummy> onItemReBuyListener;
    private OnItemClickListener<Dummy> onItemContactListener;
    private OnItemClickListener<Dummy> onItemPayLastListener;
    private OnItemClickListener<Dummy> onItemConfirmListener;
    private OnItemClickListener<Dummy> onItemCancelListener;
    private OnItemClickListener<Dummy> onItemCommentListener;
    private OnItemClickListener<Dummy> onItemPayListener;

    public OrderAdapter(Context context, List<Dummy> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int i) {
        // Binding uses the holder's current adapter position instead of the passed index, and the
        // check skips any position outside the list, such as the -1 RecyclerView reports for a
        // holder that has no position.
        final int position = holder.getAdapterPosition();
        if (position >= 0 && position < mList.size()) {
            // position and item are final so that the click handlers created below capture the
            // order bound now.
            final Dummy item = mList.get(position);

            holder.orgName.setText(StringUtils.checkString(item.getOrgName()));
            holder.status.setText(StringUtils.checkString(item.getStatus()));
            // Highlighted statuses use the orange color; all others use the dark gray text color.
            holder.status.setTextColor(ContextCompat.getColor(mContext, item.isStatusHighLight() ? R.color.orange : R.color.gray_textcolor_33));

            // holder.goods is the same list the nested OrderGoodsAdapter was built with, so it is
            // cleared and refilled rather than replaced. A null or empty goods list leaves the
            // nested list empty, and notifyDataSetChanged then redraws it.
            holder.goods.clear();
            List<OrderGoodsAdapter.Dummy> goods = item.getGoods();
            if (goods != null && !goods.isEmpty()) {
                holder.goods.addAll(goods);
            }
            // Before redrawing, the nested adapter receives the order, false for
            // setItemClickEnable, and the row click listener as it stands at bind time.
            holder.goodsAdapter.setParent(item);
            holder.goodsAdapter.setItemClickEnable(false);
            holder.goodsAdapter.setOnParentClickListener(onItemClickListener);
            holder.goodsAdapter.notifyDataSetChanged();

            holder.activityParent.setVisibility(item.showActivity() ? View.VISIBLE : View.GONE);
            holder.iconActivity.setText(item.getActivityIconText());
            holder.activity.setText(item.getActivityDescription());

            holder.hint.setVisibility(item.showHint() ? View.VISIBLE : View.GONE);
            holder.hint.setText(StringUtils.checkString(item.getHint()));

            holder.statistics.setText(StringUtils.checkString(item.getStatistics()));

            // Each button has its own flag and every bind sets each one, so a recycled row never
            // keeps the buttons of the order it showed before.
            holder.reBuy.setVisibility(item.showReBuy() ? View.VISIBLE : View.GONE);
            holder.contact.setVisibility(item.showContact() ? View.VISIBLE : View.GONE);
            holder.payLast.setVisibility(item.showPayLast() ? View.VISIBLE : View.GONE);
            holder.confirm.setVisibility(item.showConfirm() ? View.VISIBLE : View.GONE);
            holder.cancel.setVisibility(item.showCancel() ? View.VISIBLE : View.GONE);
            holder.pay.setVisibility(item.showPay() ? View.VISIBLE : View.GONE);
            holder.comment.setVisibility(item.showComment() ? View.VISIBLE : View.GONE);

            // Each handler reads its listener field when the tap happens, so a setter called after
            // binding still takes effect. VdsAgent.onClick runs first on every tap, whether or not
            // a listener is set.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(v, position, item);
                    }
                }
            });

            // Taps on the organisation area go to onItemOrgListener, not to the row listener.
            holder.orgParent.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (onItemOrgListener != null) {
                        onItemOrgListener.onClick(v, position, item);
                    }
                }
            });

            holder.reBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (onItemReBuyListener != null) {
                        onItemReBuyListener.onClick(v, position, item);
                    }
                }
            });

            holder.contact.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (onItemContactListener != null) {
                        onItemContactListener.onClick(v, position, item);
                    }
                }
            });

            holder.payLast.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (onItemPayLastListener != null) {
                        onItemPayLastListener.onClick(v, position, item);
                    }
                }
            });

            holder.confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (onItemConfirmListener != null) {
                        onItemConfirmListener.onClick(v, position, item);
                    }
                }
            });

            holder.cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (onItemCancelListener != null) {
                        onItemCancelListener.onClick(v, position, item);
                    }
                }
            });

            holder.pay.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (onItemPayListener != null) {
                        onItemPayListener.onClick(v, position, item);
                    }
                }
            });

            holder.comment.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (onItemCommentListener != null) {
                        onItemCommentListener.onClick(v, position, item);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The size is read from the caller's list on every call.
        return mList.size();
    }

    /**
     * This is an inner class so it can use the adapter's mContext. It looks up every view once and
     * builds the nested goods list and its adapter, so binding only has to set data.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        View orgParent;
        TextView orgName;
        TextView status;

        /**
         * The holder owns this list and hands it to OrderGoodsAdapter at construction; binding
         * changes its contents but never the reference.
         */
        List<OrderGoodsAdapter.Dummy> goods = new ArrayList<>();
        RecyclerView goodsListView;
        OrderGoodsAdapter goodsAdapter;

        View activityParent;
        TextView iconActivity;
        TextView activity;

        TextView hint;

        TextView statistics;

        View reBuy;
        View contact;
        View payLast;
        View confirm;
        View cancel;
        View pay;
        View comment;

        ViewHolder(View itemView) {
            super(itemView);

            orgParent = itemView.findViewById(R.id.action_org);
            orgName = itemView.findViewById(R.id.org_name);
            status = itemView.findViewById(R.id.status);

            goodsListView = itemView.findViewById(R.id.list_view);
            // The goods list is laid out vertically on the adapter's context, with nested
            // scrolling turned off.
            goodsListView.setHasFixedSize(true);
            goodsListView.setLayoutManager(new LinearLayoutManager(mContext));
            goodsListView.setItemAnimator(new DefaultItemAnimator());
            goodsListView.setNestedScrollingEnabled(false);
            goodsAdapter = new OrderGoodsAdapter(mContext, goods, "0");
            goodsListView.setAdapter(goodsAdapter);

            activityParent = itemView.findViewById(R.id.activity_parent);
            iconActivity = itemView.findViewById(R.id.icon_activity);
            activity = itemView.findViewById(R.id.activity);

            hint = itemView.findViewById(R.id.hint);

            statistics = itemView.findViewById(R.id.statistics);

            reBuy = itemView.findViewById(R.id.action_re_buy);
            contact = itemView.findViewById(R.id.action_contact);
            payLast = itemView.findViewById(R.id.action_pay_last);
            confirm = itemView.findViewById(R.id.action_confirm);
            cancel = itemView.findViewById(R.id.action_cancel);
            pay = itemView.findViewById(R.id.action_pay);
            comment = itemView.findViewById(R.id.action_comment);
        }
    }

    /**
     * This listener is also handed to each row's nested goods adapter, but only during binding, so
     * rows bound earlier keep the old one until they are rebound.
     */
    public void setOnItemClickListener(OnItemClickListener<Dummy> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * This setter and the ones below only store the listener; the row handlers read it at tap
     * time, so they take effect without rebinding.
     */
    public void setOnItemOrgListener(OnItemClickListener<Dummy> onItemOrgListener) {
        this.onItemOrgListener = onItemOrgListener;
    }

    public void setOnItemReBuyListener(OnItemClickListener<Dummy> onItemReBuyListener) {
        this.onItemReBuyListener = onItemReBuyListener;
    }

    public void setOnItemContactListener(OnItemClickListener<Dummy> onItemContactListener) {
        this.onItemContactListener = onItemContactListener;
    }

    public void setOnItemPayLastListener(OnItemClickListener<Dummy> onItemPayLastListener) {
        this.onItemPayLastListener = onItemPayLastListener;
    }

    public void setOnItemConfirmListener(OnItemClickListener<Dummy> onItemConfirmListener) {
        this.onItemConfirmListener = onItemConfirmListener;
    }

    public void setOnItemCancelListener(OnItemClickListener<Dummy> onItemCancelListener) {
        this.onItemCancelListener = onItemCancelListener;
    }

    public void setOnItemCommentListener(OnItemClickListener<Dummy> onItemCommentListener) {
        this.onItemCommentListener = onItemCommentListener;
    }

    public void setOnItemPayListener(OnItemClickListener<Dummy> onItemPayListener) {
        this.onItemPayListener = onItemPayListener;
    }

    /**
     * This is the contract an order model implements to appear in a row: text getters for the
     * name, status, activity, hint and statistics lines, the goods for the nested list, and one
     * show flag per optional section and button.
     */
    public interface Dummy {

        String getOrgName();

        String getStatus();

        boolean isStatusHighLight();

        List<OrderGoodsAdapter.Dummy> getGoods();

        boolean showActivity();

        String getActivityIconText();

        String getActivityDescription();

        boolean showHint();

        String getHint();

        String getStatistics();

        boolean showReBuy();

        boolean showContact();

        boolean showPayLast();

        boolean showConfirm();

        boolean showCancel();

        boolean showPay();

        boolean showComment();
    }
}
