/*
 * Binds address entries (name, phone, address, default flag) into item_address rows. It routes
 * four click targets (the whole row, edit, delete and the default action) to separately settable
 * listeners. The adapter keeps the caller's list by reference and reads it on every bind, so the
 * caller changes the list and then notifies. Each listener receives the clicked view, the holder's
 * adapter position at click time and the item captured at bind; a null listener makes that click
 * do nothing. Default entries show a filled orange check with dark phone text, and the others show
 * an empty gray outline with light text.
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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.huilin.R;
import com.zensavan.huilin.utils.StringUtils;
import com.zensavan.huilin.widget.OnItemClickListener;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> {
    private Context mContext;
    private List<Dummy> mList;
    /**
     * The four listeners are each set through their own setter and may stay null.
     */
    private OnItemClickListener<Dummy> onItemClickListener;
    private OnItemClickListener<Dummy> onItemEditListener;
    private OnItemClickListener<Dummy> onItemDeleteListener;
    private OnItemClickListener<Dummy> onItemDefaultListener;

    public AddressAdapter(Context mContext, List<Dummy> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_address, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Reads the holder's adapter position instead of the argument. A value outside the list,
        // such as -1 while the holder has no position, leaves the row unbound.
        final int p = holder.getAdapterPosition();
        if (p < 0 || p >= mList.size()) return;
        final Dummy item = mList.get(p);
        holder.name.setText(StringUtils.checkString(item.getName()));
        holder.phone.setText(StringUtils.checkString(item.getPhone()));
        holder.address.setText(StringUtils.checkString(item.getAddress()));
        // Background, image and text color are set in both branches because holders are recycled,
        // so a row that was shown as default is reset when rebound to a non-default entry.
        holder.check.setBackgroundResource(item.isDefault()
                ? R.drawable.jianbian_oval_orange
                : R.drawable.stroke_oval_gray_check);
        if (item.isDefault()) {
            holder.check.setImageResource(R.mipmap.ic_check_common);
            holder.phone.setTextColor(Color.parseColor("#333333"));
        } else {
            holder.check.setImageDrawable(null);
            holder.phone.setTextColor(Color.parseColor("#aaaaaa"));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Hands the click to the GrowingIO agent before the listener runs.
                VdsAgent.onClick(this, v);
                if (onItemClickListener != null) {
                    // The position is read when the click happens, so it reflects the row's
                    // current slot, while item is the entry captured at bind.
                    onItemClickListener.onClick(v, holder.getAdapterPosition(), item);
                }
            }
        });
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (onItemEditListener != null) {
                    onItemEditListener.onClick(v, holder.getAdapterPosition(), item);
                }
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (onItemDeleteListener != null) {
                    onItemDeleteListener.onClick(v, holder.getAdapterPosition(), item);
                }
            }
        });
        holder.actionDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (onItemDefaultListener != null) {
                    onItemDefaultListener.onClick(v, holder.getAdapterPosition(), item);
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

    public void setOnItemEditListener(OnItemClickListener<Dummy> listener) {
        onItemEditListener = listener;
    }

    public void setOnItemDeleteListener(OnItemClickListener<Dummy> listener) {
        onItemDeleteListener = listener;
    }

    public void setOnItemDefaultListener(OnItemClickListener<Dummy> listener) {
        onItemDefaultListener = listener;
    }

    /**
     * The contract each row needs; isDefault alone decides the check styling and the phone color.
     */
    public interface Dummy {
        String getName();
        String getPhone();
        String getAddress();
        boolean isDefault();
    }

    /**
     * Looks up the row's seven views once per inflated item_address view, so these ids must exist
     * in that layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView phone;
        TextView address;
        ImageView check;
        View actionDefault;
        View edit;
        View delete;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            phone = itemView.findViewById(R.id.phone);
            address = itemView.findViewById(R.id.address);
            check = itemView.findViewById(R.id.checkbox);
            actionDefault = itemView.findViewById(R.id.action_default);
            edit = itemView.findViewById(R.id.action_edit);
            delete = itemView.findViewById(R.id.action_delete);
        }
    }
}
