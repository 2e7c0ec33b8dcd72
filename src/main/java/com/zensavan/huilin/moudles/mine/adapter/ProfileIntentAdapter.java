/*
 * Shows a list of titled options, each with a round check mark whose look follows the item's
 * isChecked value, and forwards taps with the row's position and item to one listener. The adapter
 * never changes the checked state itself. The tap handler has to update the item and refresh the
 * list for the mark to change.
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

import com.zensavan.huilin.R;
import com.zensavan.huilin.utils.StringUtils;
import com.zensavan.huilin.widget.OnItemClickListener;

import java.util.List;

public class ProfileIntentAdapter extends RecyclerView.Adapter<ProfileIntentAdapter.ViewHolder> {
    private Context mContext;
    private List<Dummy> mList;
    private OnItemClickListener<Dummy> onItemClickListener;

    public ProfileIntentAdapter(Context context, List<Dummy> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_profile_intent, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Uses the holder's current adapter position, bounded by the list size, so a holder
        // outside the list is skipped.
        final int currentPosition = holder.getAdapterPosition();
        if (currentPosition >= 0 && currentPosition < mList.size()) {
            final Dummy item = mList.get(currentPosition);
            holder.text.setText(StringUtils.checkString(item.getTitle()));
            // Checked rows get the orange oval background and the check icon, and unchecked rows
            // get the gray outline.
            holder.check.setBackgroundResource(item.isChecked() ? R.drawable.jianbian_oval_orange : R.drawable.stroke_oval_gray_check);
            if (item.isChecked()) {
                holder.check.setImageResource(R.mipmap.ic_check_common);
            } else {
                // Clears the image explicitly because a recycled holder may still show the icon
                // from a checked row.
                holder.check.setImageDrawable(null);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Reports the position captured when the row was bound.
                        onItemClickListener.onClick(v, currentPosition, item);
                    }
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

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView check;
        TextView text;

        ViewHolder(View itemView) {
            super(itemView);

            check = itemView.findViewById(R.id.checkbox);
            text = itemView.findViewById(R.id.text);
        }
    }

    public interface Dummy {
        int getId();

        String getTitle();

        boolean isChecked();

        void setChecked(boolean checked);
    }
}
