/*
 * Horizontal bottom tab bar built from a list of TabEntity items. setTabList inflates one equally
 * weighted child per entry, uses the list index as the child's view id and highlights the first
 * tab. Clicks and the public switchTab report the index to an OnItemClickListener. When the entry
 * has a fragment, they then repaint every tab through clearStatus and give the chosen tab its
 * selected color and icon. Child position, view id and tabList index must stay aligned. Badge,
 * red-point, show and hide calls find children by position, and repainting reads tabList at that
 * same position.
 */
package com.dranotia.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class BottomBarLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Entries in child order. Each non-empty setTabList call replaces it, and it is read by index
     * whenever a tab is selected or repainted.
     */
    private List<TabEntity> tabList = new ArrayList<>();
    private Context mContext;

    /**
     * Receives the index of a tab chosen by a click or by switchTab(int), before any change to the
     * highlight.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public BottomBarLayout(Context context) {
        super(context);
        init(context);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context mContext) {
        this.mContext = mContext;
        // Children are centered vertically within the bar's height.
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Adds a tab view for each entry and selects the first one.
     */
    public BottomBarLayout setTabList(List<TabEntity> list) {
        // A null or empty list returns here, so tabs from an earlier call stay in place.
        if (list == null || list.size() == 0) {
            return this;
        }
        // Tabs from an earlier call are removed first. clearStatus indexes tabList by child
        // position, so the child count must not exceed the list size.
        removeAllViews();
        // The caller's list object is kept as given, and later index lookups in onClick, switchTab
        // and clearStatus read from it.
        this.tabList = list;

        int size = tabList.size();
        for (int i = 0; i < size; i++) {
            View itemView = View.inflate(getContext(), R.layout.item_tab_layout, null);
            // The id is the tab's list index; onClick reads it back to know which tab was tapped.
            itemView.setId(i);
            itemView.setOnClickListener(this);

            TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
            ImageView ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            View view = itemView.findViewById(R.id.red_point);
            TextView tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            TabEntity tabEntity = tabList.get(i);

            tvName.setText(tabEntity.getText());
            tvName.setTextColor(tabEntity.getNormalTextColor());
            ivIcon.setImageResource(tabEntity.getNormalIconId());

            if (tabEntity.isShowPoint()) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }

            // Badge rule: 0 hides the count, 1 to 99 shows the number, and anything above 99 shows
            // 99+. So a count of 7 shows 7 and a count of 150 shows 99+.
            if (tabEntity.getNewsCount() == 0) {
                tv_count.setVisibility(View.GONE);
            } else {
                if (tabEntity.getNewsCount() > 99) {
                    tv_count.setVisibility(View.VISIBLE);
                    tv_count.setText("99+");
                } else {
                    tv_count.setVisibility(View.VISIBLE);
                    tv_count.setText(String.format("%d", tabEntity.getNewsCount()));
                }

            }

            // Zero width with weight 1 splits the bar's width equally, so four tabs each take a
            // quarter.
            LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            addView(itemView, layoutParams);
            // Tab 0 is selected right after it is added, so clearStatus sees only that one child.
            // The listener is not told about this initial selection.
            if (i == 0) {
                switchTab(0, itemView);
            }
        }
        return this;
    }

    /**
     * Width in pixels of the default display, read through WindowManager.
     */
    private int getScreenWidth() {

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Shows or hides the red point of a tab.
     */
    public void updateRedPoint(int pos, boolean visible) {
        // pos is a child position. Outside 0 to childCount-1, getChildAt returns null and the next
        // call throws NullPointerException; the same holds for updateRedCount, hideTab and
        // showTab.
        View child = getChildAt(pos);
        View view = child.findViewById(R.id.red_point);
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same badge rule as setTabList, but on an existing child.
     */
    public void updateRedCount(int pos, int count) {
        View child = getChildAt(pos);
        TextView tv_count = (TextView) child.findViewById(R.id.tv_count);

        if (count == 0) {
            tv_count.setVisibility(View.GONE);
        } else {
            if (count > 99) {
                tv_count.setVisibility(View.VISIBLE);
                tv_count.setText("99+");
            } else {
                tv_count.setVisibility(View.VISIBLE);
                tv_count.setText(String.format("%d", count));
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        // Without a listener a click returns here, so the highlight does not move.
        if (mOnItemClickListener == null) {
            return;
        }
        int index = v.getId();
        mOnItemClickListener.onItemClick(index);
        // The listener hears about every tab, but only entries with a fragment become the
        // highlighted tab.
        if (tabList.get(index).getFragment() == null) {
            return;
        }
        switchTab(index, v);
    }

    /**
     * Selects a tab by index from code. It follows the click path, except the listener is optional
     * and the view is found by child position.
     */
    public void switchTab(int index) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(index);
        }
        if (tabList.get(index).getFragment() == null) {
            return;
        }
        switchTab(index, getChildAt(index));
    }

    /**
     * Every tab is reset to its normal color and icon first, so only v shows the selected look
     * afterwards.
     */
    private void switchTab(int index, View v) {
        clearStatus();
        TabEntity tabEntity = tabList.get(index);
        TextView tvName = (TextView) v.findViewById(R.id.tv_name);
        tvName.setTextColor(tabEntity.getSelectedTextColor());
        ImageView ivIcon = (ImageView) v.findViewById(R.id.iv_icon);
        ivIcon.setImageResource(tabEntity.getSelectIconId());

    }

    /**
     * GONE takes the tab out of the layout, so the remaining weighted tabs share the full width
     * until showTab makes it VISIBLE again.
     */
    public void hideTab(int pos) {
        View view = getChildAt(pos);
        view.setVisibility(View.GONE);
    }

    public void showTab(int pos) {
        View view = getChildAt(pos);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Walks the children by position and reads tabList at the same position for the normal color
     * and icon.
     */
    private void clearStatus() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            ImageView ivIcon = (ImageView) childAt.findViewById(R.id.iv_icon);
            TextView tvName = (TextView) childAt.findViewById(R.id.tv_name);
            TabEntity tabEntity = tabList.get(i);

            tvName.setTextColor(tabEntity.getNormalTextColor());
            ivIcon.setImageResource(tabEntity.getNormalIconId());
        }
    }

}
