/*
 * Sizes a ListView to the sum of its rows' measured heights and moves focus onto or off a view.
 */
package com.zensavan.huilin.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 界面工具
 */
public class UIUtils {

    /**
     * 按全部条目的高度设置 ListView 的高度（嵌在别的可滚动布局里时用），须在设置 adapter 之后调用
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        // Every row is built and measured, so the cost grows with the adapter's count; measure(0,
        // 0) passes an unspecified spec, letting each row take its own wanted height.
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: 3 rows of 100px with a 2px divider give 300 + 2 * 2 =
        // 304px.
        params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * 让控件获得焦点
     */
    public static void getFocus(View view) {
        view.setFocusable(true);
        // In touch mode requestFocus only succeeds for a view focusable in touch mode, so this
        // flag must be set first.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    /**
     * 让控件失去焦点
     */
    public static void hideFocus(View view) {
        view.clearFocus();
    }
}
