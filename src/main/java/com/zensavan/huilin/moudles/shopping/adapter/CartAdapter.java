/*
 * Renders the cart as one row per org (a Dummy), each with a nested CartGoodsAdapter list of its
 * goods and a nested CartActivityAdapter list of its activity strings. The org checkbox and its
 * goods checkboxes are kept in step. Binding and goods changes derive the org state from its
 * goods, while tapping the org checkbox pushes its new state down to the goods. Goods clicks,
 * count changes and every check change are forwarded to the optional listeners on this adapter.
 * isEdit is read at bind and click time and copied into each nested goods adapter.
 */
package com.zensavan.huilin.moudles.shopping.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.huilin.R;
import com.zensavan.huilin.utils.StringUtils;
import com.zensavan.huilin.widget.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference; getItemCount and bind read it directly.
     */
    private List<Dummy> mList;
    /**
     * In edit mode any good can be checked. Outside it, disabled goods are forced unchecked.
     */
    private boolean isEdit;
    /**
     * Each listener is optional and null-checked before use. The two goods listeners receive
     * events re-raised from the nested adapters, and the changed listener gets a null payload
     * whenever a check or count changes.
     */
    private OnItemClickListener<Dummy> onItemOrgListener;
    private OnItemClickListener<CartGoodsAdapter.Dummy> onItemClickListener;
    private OnItemClickListener<CartGoodsAdapter.Dummy> onItemCountListener;
    private OnItemClickListener<Void> onItemChangedListener;

    public CartAdapter(Context context, List<Dummy> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_cart, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        // Binds without a live position, or past the end, are skipped. position and data are
        // final, so the handlers below report the row as it was bound.
        final int position = holder.getAdapterPosition();
        if (position < 0 || position >= mList.size()) {
            return;
        }

        final Dummy data = mList.get(position);
        List<CartGoodsAdapter.Dummy> goods = data.getGoods();
        // Only a checked org outside edit mode is re-derived here. Checked but disabled goods are
        // cleared, and the org stays checked only if every good was checked and at least one was
        // enabled. For example, goods [checked enabled, checked disabled] keep the org checked and
        // clear the second good, while [checked enabled, unchecked enabled] uncheck the org. An
        // unchecked org is never turned on by this step.
        if (goods != null && !goods.isEmpty() && data.isChecked()) {
            if (!isEdit) {
                boolean hasEnable = false;
                boolean isAll = true;
                for (CartGoodsAdapter.Dummy dummy : goods) {
                    if (dummy.isChecked()) {
                        if (isEdit || dummy.isEnable()) {
                            hasEnable = true;
                        } else {
                            dummy.setChecked(false);
                        }
                    } else {
                        isAll = false;
                    }
                }
                // Passes true as the second setChecked argument, as every state derived from the
                // goods does; the checkbox tap below passes false.
                data.setChecked(isAll && hasEnable, true);
            }
        }
        // Checked shows the gradient oval with a tick image, and unchecked shows a grey stroke
        // with no image. The same lines recur in each handler because the holder's views are
        // updated in place there, without a rebind.
        holder.check.setBackgroundResource(data.isChecked() ? R.drawable.jianbian_oval_orange : R.drawable.stroke_oval_gray_check);
        if (data.isChecked()) {
            holder.check.setImageResource(R.mipmap.ic_check_common);
        } else {
            holder.check.setImageDrawable(null);
        }

        holder.orgName.setText(StringUtils.checkString(data.getOrgName()));
        // The holder's own list is refilled with references to the org's goods objects. Checks
        // made inside the nested adapter therefore change the same objects that data.getGoods()
        // returns.
        holder.goods.clear();
        if (goods != null && !goods.isEmpty()) {
            holder.goods.addAll(goods);
        }
        // The edit flag and listeners are set again on every bind because a recycled holder may
        // have shown another org. The wrappers read this adapter's listener fields at click time,
        // so later setter calls still take effect.
        holder.goodsAdapter.setEdit(isEdit);
        holder.goodsAdapter.setOnItemClickListener(new OnItemClickListener<CartGoodsAdapter.Dummy>() {
            @Override
            public void onClick(View view, int position, CartGoodsAdapter.Dummy dummy) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(view, position, dummy);
                }
            }
        });
        // Runs after any goods check or count change and applies the rule used at bind, but in
        // both directions. The org becomes checked when all goods are checked and one qualifies,
        // otherwise unchecked. Views are touched only when that result differs from the current
        // state, and the event is then forwarded.
        holder.goodsAdapter.setOnItemChangedListener(new OnItemClickListener<Void>() {
            @Override
            public void onClick(View view, int position, Void FLAG) {
                List<CartGoodsAdapter.Dummy> goods = data.getGoods();
                if (goods != null && !goods.isEmpty()) {
                    boolean hasEnable = false;
                    boolean isAll = true;
                    for (CartGoodsAdapter.Dummy dummy : goods) {
                        if (dummy.isChecked()) {
                            if (isEdit || dummy.isEnable()) {
                                hasEnable = true;
                            } else {
                                dummy.setChecked(false);
                            }
                        } else {
                            isAll = false;
                        }
                    }
                    if (data.isChecked() != (isAll && hasEnable)) {
                        data.setChecked(isAll && hasEnable, true);
                        holder.check.setBackgroundResource(data.isChecked() ? R.drawable.jianbian_oval_orange : R.drawable.stroke_oval_gray_check);
                        if (data.isChecked()) {
                            holder.check.setImageResource(R.mipmap.ic_check_common);
                        } else {
                            holder.check.setImageDrawable(null);
                        }
                    }
                }
                if (onItemChangedListener != null) {
                    onItemChangedListener.onClick(view, position, null);
                }
            }
        });
        holder.goodsAdapter.setOnItemCountListener(new OnItemClickListener<CartGoodsAdapter.Dummy>() {
            @Override
            public void onClick(View view, int position, CartGoodsAdapter.Dummy dummy) {
                if (onItemCountListener != null) {
                    onItemCountListener.onClick(view, position, dummy);
                }
            }
        });
        // Redraws the nested list after its backing list and edit flag were reset.
        holder.goodsAdapter.notifyDataSetChanged();

        // The activity list is cleared on every bind. With no activities, the whole block is
        // hidden with GONE and the nested adapter is not notified.
        holder.activityList.clear();
        List<String> activities = data.getActivities();
        if (activities != null && !activities.isEmpty()) {
            holder.activityList.addAll(activities);
            holder.activityAdapter.notifyDataSetChanged();
            holder.llActivities.setVisibility(View.VISIBLE);
        } else {
            holder.llActivities.setVisibility(View.GONE);
        }
        // A tap on the org header area reports the bound position and org to the org listener.
        holder.orgParent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO SDK's agent before the handler's own work;
                // every click handler here starts this way.
                VdsAgent.onClick(this, v);
                if (onItemOrgListener != null) {
                    onItemOrgListener.onClick(v, position, data);
                }
            }
        });

        holder.actionCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Toggles the org with notify false, then copies the new state to every eligible
                // good: any good in edit mode, only enabled ones otherwise. Ineligible goods are
                // forced unchecked. For example, tapping an unchecked org whose goods are all
                // disabled checks it, leaves isAll true, and the isAll test below then reverts it
                // to unchecked with notify true.
                data.setChecked(!data.isChecked(), false);
                List<CartGoodsAdapter.Dummy> goods = data.getGoods();
                // stays true only when the org got checked but none of its goods can be checked
                boolean isAll = data.isChecked();
                if (goods != null && !goods.isEmpty()) {
                    for (CartGoodsAdapter.Dummy dummy : goods) {
                        if (isEdit || dummy.isEnable()) {
                            dummy.setChecked(data.isChecked());
                            if (isAll) {
                                isAll = false;
                            }
                        } else {
                            dummy.setChecked(false);
                        }
                    }
                }
                // Redraws the goods rows because their check states were just overwritten.
                holder.goodsAdapter.notifyDataSetChanged();
                if (isAll) {
                    data.setChecked(false, true);
                }
                holder.check.setBackgroundResource(data.isChecked() ? R.drawable.jianbian_oval_orange : R.drawable.stroke_oval_gray_check);
                if (data.isChecked()) {
                    holder.check.setImageResource(R.mipmap.ic_check_common);
                } else {
                    holder.check.setImageDrawable(null);
                }
                if (onItemChangedListener != null) {
                    onItemChangedListener.onClick(v, position, null);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Only stores the flag. Rows already on screen keep the old mode until they are rebound by a
     * notify.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setOnItemOrgListener(OnItemClickListener<Dummy> listener) {
        this.onItemOrgListener = listener;
    }

    /**
     * Despite the name, sets the listener for clicks on goods rows inside any org row.
     */
    public void setOnChildItemClickListener(OnItemClickListener<CartGoodsAdapter.Dummy> listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemChangedListener(OnItemClickListener<Void> listener) {
        this.onItemChangedListener = listener;
    }

    public void setOnItemCountListener(OnItemClickListener<CartGoodsAdapter.Dummy> listener) {
        this.onItemCountListener = listener;
    }

    /**
     * Each holder owns two nested RecyclerViews with backing lists created once here. Binding only
     * refills those lists, so the nested adapters are never replaced.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        View orgParent;
        View actionCheck;
        ImageView check;
        TextView orgName;
        View llActivities;
        RecyclerView goodsListView;
        CartGoodsAdapter goodsAdapter;
        RecyclerView activityListView;
        CartActivityAdapter activityAdapter;

        List<CartGoodsAdapter.Dummy> goods = new ArrayList<>();
        List<String> activityList = new ArrayList<>();

        ViewHolder(View itemView) {
            super(itemView);

            orgParent = itemView.findViewById(R.id.org_parent);
            actionCheck = itemView.findViewById(R.id.action_check);
            check = (ImageView) itemView.findViewById(R.id.checkbox);
            orgName = (TextView) itemView.findViewById(R.id.org_name);
            llActivities = itemView.findViewById(R.id.ll_activities);

            goodsListView = (RecyclerView) itemView.findViewById(R.id.list_view);
            goodsListView.setHasFixedSize(true);
            goodsListView.setLayoutManager(new LinearLayoutManager(mContext));
            goodsListView.setItemAnimator(new DefaultItemAnimator());
            // Nested scrolling and focus are turned off so the inner lists do not scroll on their
            // own or take focus from the outer list.
            goodsListView.setNestedScrollingEnabled(false);
            goodsListView.setFocusable(false);
            goodsListView.setFocusableInTouchMode(false);
            goodsListView.clearFocus();
            goodsAdapter = new CartGoodsAdapter(mContext, goods);
            goodsListView.setAdapter(goodsAdapter);

            activityListView = (RecyclerView) itemView.findViewById(R.id.activities);
            activityListView.setHasFixedSize(true);
            activityListView.setLayoutManager(new LinearLayoutManager(mContext));
            activityListView.setItemAnimator(new DefaultItemAnimator());
            activityListView.setNestedScrollingEnabled(false);
            activityListView.setFocusable(false);
            activityListView.setFocusableInTouchMode(false);
            activityListView.clearFocus();
            activityAdapter = new CartActivityAdapter(mContext, activityList);
            activityListView.setAdapter(activityAdapter);
        }
    }

    /**
     * Row contract for one org. setChecked's second argument is true for states derived from the
     * goods and false for the direct checkbox tap.
     */
    public interface Dummy {
        boolean isChecked();

        void setChecked(boolean isCheck, boolean notify);

        String getOrgName();

        List<CartGoodsAdapter.Dummy> getGoods();

        List<String> getActivities();
    }
}
