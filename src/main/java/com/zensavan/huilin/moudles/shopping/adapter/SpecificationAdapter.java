/*
 * Binds a list of Specification beans to item_specification rows. Each bean's sxname field goes
 * into the name text and its sxzname field into the value text, both through
 * StringUtils.checkString. The list is held by reference and read directly for the count.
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
import com.zensavan.huilin.bean.Specification;
import com.zensavan.huilin.utils.StringUtils;

import java.util.List;

public class SpecificationAdapter extends RecyclerView.Adapter<SpecificationAdapter.ViewHolder> {
    private Context mContext;
    private List<Specification> mList;

    public SpecificationAdapter(Context context, List<Specification> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_specification, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The live adapter position replaces the passed one. Binds with no position (-1) or past
        // the end are skipped.
        position = holder.getAdapterPosition();
        if (position < 0 || position >= mList.size()) {
            return;
        }

        // The bean's fields are read directly, and StringUtils.checkString is applied to each
        // before display.
        Specification data = mList.get(position);
        holder.name.setText(StringUtils.checkString(data.sxname));
        holder.value.setText(StringUtils.checkString(data.sxzname));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView value;

        ViewHolder(View itemView) {
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.name);
            value = (TextView) itemView.findViewById(R.id.value);
        }
    }
}
