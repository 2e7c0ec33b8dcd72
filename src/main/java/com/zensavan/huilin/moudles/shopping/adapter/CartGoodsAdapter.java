/*
 * Shows the goods of one org as rows with a checkbox, cover image, title, price and count stepper.
 * Each row's state lives in its Dummy. The handlers flip its check or call sub/add, update the
 * row's views in place, then raise the changed event with a null payload, followed by the count
 * event carrying the item for count changes. Outside edit mode a disabled good cannot be checked:
 * it is unchecked at bind, its checkbox is hidden and taps on it are ignored. The owner sets the
 * edit flag and listeners before notifying.
 */
package com.zensavan.huilin.moudles.shopping.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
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

public class CartGoodsAdapter extends RecyclerView.Adapter<CartGoodsAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference. CartAdapter passes its holder's list, which it refills before notifying.
     */
    private List<Dummy> mList;
    private boolean isEdit;
    private OnItemClickListener<Dummy> onItemClickListener;
    private OnItemClickListener<Dummy> onItemCountListener;
    private OnItemClickListener<Void> onItemChangedListener;

    public CartGoodsAdapter(Context context, List<Dummy> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_cart_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        // Binds without a live position, or past the end, are skipped. position and data are final
        // for the handlers below.
        final int position = holder.getAdapterPosition();
        if (position < 0 || position >= mList.size()) {
            return;
        }

        final Dummy data = mList.get(position);
        // A disabled good that arrives checked outside edit mode is unchecked on the item itself,
        // so the stored and shown states agree.
        if (!isEdit) {
            if (data.isChecked()) {
                if (!data.isEnable()) {
                    data.setChecked(false);
                }
            }
        }
        holder.check.setBackgroundResource(data.isChecked() ? R.drawable.jianbian_oval_orange : R.drawable.stroke_oval_gray_check);
        if (data.isChecked()) {
            holder.check.setImageResource(R.mipmap.ic_check_common);
        } else {
            holder.check.setImageDrawable(null);
        }
        // INVISIBLE keeps the checkbox space for disabled goods outside edit mode. In edit mode
        // every checkbox shows, so disabled goods can be selected too.
        holder.check.setVisibility(!isEdit && !data.isEnable() ? View.INVISIBLE : View.VISIBLE);

        // Glide shows the same default picture while loading and on failure, and dontTransform
        // stops Glide from transforming the image.
        Glide.with(mContext)
                .load(data.getCover())
                .placeholder(R.drawable.ic_goods_pic_default)
                .error(R.drawable.ic_goods_pic_default)
                .dontTransform()
                .into(holder.cover);
        holder.title.setText(StringUtils.checkString(data.getTitle()));
        // Disabled goods get the lighter grey title, lose the price and count block, and show the
        // hint view instead.
        holder.title.setTextColor(ContextCompat.getColor(mContext, data.isEnable() ? R.color.gray_textcolor_33 : R.color.gray_text_color_aaa));
        holder.statisticsParent.setVisibility(data.isEnable() ? View.VISIBLE : View.GONE);
        // The price is the fullwidth yen sign followed by the checked string; for example, "12.50"
        // is shown as "￥12.50".
        holder.price.setText(String.format("￥%s", StringUtils.checkString(data.getPrice())));
        holder.count.setText(String.valueOf(data.getCount()));
        holder.hint.setVisibility(data.isEnable() ? View.GONE : View.VISIBLE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v, position, data);
                }
            }
        });
        holder.actionCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Uses the same eligibility rule as binding: the tap is ignored only for a
                // disabled good outside edit mode.
                if (!isEdit && !data.isEnable()) {
                    return;
                }
                data.setChecked(!data.isChecked());
                holder.check.setBackgroundResource(data.isChecked() ? R.drawable.jianbian_oval_orange : R.drawable.stroke_oval_gray_check);
                if (data.isChecked()) {
                    holder.check.setImageResource(R.mipmap.ic_check_common);
                } else {
                    holder.check.setImageDrawable(null);
                }
                // The owning CartAdapter uses this event to re-derive the org's check state.
                if (onItemChangedListener != null) {
                    onItemChangedListener.onClick(v, position, null);
                }
            }
        });
        holder.sub.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Any count limits live in the Dummy's sub and add. This handler shows the
                // resulting count, then raises the changed event before the count event.
                data.sub();
                holder.count.setText(String.valueOf(data.getCount()));
                if (onItemChangedListener != null) {
                    onItemChangedListener.onClick(v, position, null);
                }
                if (onItemCountListener != null) {
                    onItemCountListener.onClick(v, position, data);
                }
            }
        });
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                data.add();
                holder.count.setText(String.valueOf(data.getCount()));
                if (onItemChangedListener != null) {
                    onItemChangedListener.onClick(v, position, null);
                }
                if (onItemCountListener != null) {
                    onItemCountListener.onClick(v, position, data);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Only stores the flag; it takes effect on the next bind.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setOnItemClickListener(OnItemClickListener<Dummy> listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemChangedListener(OnItemClickListener<Void> listener) {
        this.onItemChangedListener = listener;
    }

    public void setOnItemCountListener(OnItemClickListener<Dummy> listener) {
        this.onItemCountListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View actionCheck;
        ImageView check;
        ImageView cover;
        TextView title;
        View statisticsParent;
        TextView price;
        TextView count;
        View sub;
        View add;
        TextView hint;

        ViewHolder(View itemView) {
            super(itemView);

            actionCheck = itemView.findViewById(R.id.action_check);
            check = (ImageView) itemView.findViewById(R.id.checkbox);
            cover = (ImageView) itemView.findViewById(R.id.cover);
            title = (TextView) itemView.findViewById(R.id.title);
            statisticsParent = itemView.findViewById(R.id.statistics_parent);
            price = (TextView) itemView.findViewById(R.id.price);
            count = (TextView) itemView.findViewById(R.id.count);
            sub = itemView.findViewById(R.id.sub);
            add = itemView.findViewById(R.id.add);
            hint = (TextView) itemView.findViewById(R.id.hint);
        }
    }

    /**
     * Item contract for one good. sub and add change the value that getCount returns.
     */
    public interface Dummy {
        boolean isEnable();

        boolean isChecked();

        void setChecked(boolean isCheck);

        void sub();

        void add();

        String getCover();

        String getTitle();

        String getPrice();

        int getCount();

        String getHint();
    }
}
