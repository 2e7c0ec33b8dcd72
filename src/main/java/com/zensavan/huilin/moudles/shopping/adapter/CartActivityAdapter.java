/*
 * Binds each string in the given list into an item_activity row after passing it through
 * StringUtils.checkString. Only the first row shows the icon view; later rows hide it but keep its
 * space. The list is held by reference, so its owner changes the contents and then notifies the
 * adapter.
 */
package com.zensavan.huilin.moudles.shopping.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavan.huilin.R;
import com.zensavan.huilin.utils.StringUtils;

import java.util.List;

public class CartActivityAdapter extends RecyclerView.Adapter<CartActivityAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference, not copied, and getItemCount reads its size directly, so the owner's
     * changes show once it notifies.
     */
    private List<String> mList;

    public CartActivityAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_activity, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The live adapter position replaces the passed one. It is -1 (NO_POSITION) while layout
        // changes are pending, and such binds are skipped, as is any index past the end.
        position = holder.getAdapterPosition();
        if (position < 0 || position >= mList.size()) {
            return;
        }

        final String bean = mList.get(position);
        holder.description.setText(StringUtils.checkString(bean));
        // INVISIBLE rather than GONE keeps the icon's space on later rows. For example, three
        // activities give a visible icon on row 0 and empty icon space on rows 1 and 2.
        if (position == 0) {
            holder.iconActivity.setVisibility(View.VISIBLE);
        } else {
            holder.iconActivity.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView iconActivity;
        TextView description;
        View viewLine;

        ViewHolder(View itemView) {
            super(itemView);

            description = (TextView) itemView.findViewById(R.id.activity);
            iconActivity = (TextView) itemView.findViewById(R.id.icon_activity);
            viewLine = itemView.findViewById(R.id.view_line);
        }
    }
}
