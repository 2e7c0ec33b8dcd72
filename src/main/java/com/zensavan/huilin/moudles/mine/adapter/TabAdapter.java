/*
 * Draws a row of text tabs in which the tab at currentTab gets orange text and a visible
 * indicator, while the rest get gray text and a hidden indicator. Each item also shows a red dot
 * when showRedDot is true. Taps report the position and item to one listener. Selection lives only
 * in currentTab, which starts at 0, so the first tab is highlighted until setCurrentTab is called.
 */
package com.zensavan.huilin.moudles.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavan.huilin.R;
import com.zensavan.huilin.utils.StringUtils;
import com.zensavan.huilin.widget.OnItemClickListener;

import java.util.List;

public class TabAdapter extends RecyclerView.Adapter<TabAdapter.ViewHolder> {
    private Context mContext;
    private List<Dummy> mList;
    private OnItemClickListener<Dummy> onItemClickListener;
    private int currentTab;

    public TabAdapter(Context context, List<Dummy> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final int currentPosition = holder.getAdapterPosition();
        if (currentPosition >= 0 && currentPosition < mList.size()) {
            final Dummy item = mList.get(currentPosition);
            // For example, with currentTab 2 only the third row has isCheck true.
            boolean isCheck = currentPosition == currentTab;

            holder.text.setText(StringUtils.checkString(item.getText()));
            holder.text.setTextColor(ContextCompat.getColor(mContext,
                    isCheck ? R.color.orange : R.color.gray_textcolor_33));
            holder.redDot.setVisibility(item.showRedDot() ? View.VISIBLE : View.GONE);
            // INVISIBLE rather than GONE keeps the indicator's space, so tabs keep their size when
            // the selection moves.
            holder.indicator.setVisibility(isCheck ? View.VISIBLE : View.INVISIBLE);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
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

    /**
     * Only stores the index, so callers must notify the adapter afterwards for the highlight to
     * move. There is no range check, so an index outside the list highlights nothing.
     */
    public void setCurrentTab(int tab) {
        currentTab = tab;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setOnItemClickListener(OnItemClickListener<Dummy> listener) {
        onItemClickListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView text;
        View redDot;
        View indicator;

        ViewHolder(View itemView) {
            super(itemView);

            text = itemView.findViewById(R.id.text);
            redDot = itemView.findViewById(R.id.red_dot);
            indicator = itemView.findViewById(R.id.indicator);
        }
    }

    public interface Dummy {
        String getText();

        boolean showRedDot();
    }
}
