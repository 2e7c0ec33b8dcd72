/*
 * Renders entries, each made of an icon resource and a title, in a row layout chosen at
 * construction, which defaults to item_mine_tool. Row clicks go to one optional listener along
 * with the position and entry captured at bind. The Dummy contract also exposes a flag and an
 * Intent that this adapter never reads; they reach the listener through the entry it receives.
 */
package com.zensavan.huilin.moudles.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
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

import java.util.List;

public class ColumnAdapter extends RecyclerView.Adapter<ColumnAdapter.ViewHolder> {
    private Context mContext;
    private List<Dummy> mList;
    /**
     * Inflated for every row, so any layout passed in must contain the icon and title ids that
     * ViewHolder looks up.
     */
    @LayoutRes private int layoutRes;

    private OnItemClickListener<Dummy> onItemClickListener;

    public ColumnAdapter(Context mContext, List<Dummy> mList) {
        // Delegates with item_mine_tool as the row layout.
        this(mContext, mList, R.layout.item_mine_tool);
    }

    public ColumnAdapter(Context mContext, List<Dummy> mList, int layoutRes) {
        this.mContext = mContext;
        this.mList = mList;
        this.layoutRes = layoutRes;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(layoutRes, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final int p = holder.getAdapterPosition();
        // An adapter position outside the list, such as -1, leaves the row unbound.
        if (p < 0 || p >= mList.size()) return;
        final Dummy dummy = mList.get(p);
        // getIcon must return a drawable resource id, as its annotation requires.
        holder.icon.setImageResource(dummy.getIcon());
        holder.title.setText(StringUtils.checkString(dummy.getTitle()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (onItemClickListener != null) {
                    // p is fixed at bind time, so a row that moved without being rebound reports
                    // its old position.
                    onItemClickListener.onClick(v, p, dummy);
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

    /**
     * Only getIcon and getTitle are used for display here; getFlag and getIntent are there for
     * whoever handles the click.
     */
    static public interface Dummy {
        @DrawableRes public int getIcon();
        public String getTitle();
        public int getFlag();
        public Intent getIntent();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;

        /**
         * Looks up the icon and title views once per inflated row.
         */
        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
        }
    }
}
