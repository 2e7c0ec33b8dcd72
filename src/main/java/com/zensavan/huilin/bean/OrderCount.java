/*
 * Tab entry for the order list, where recordstatus picks the title and statuscount drives a red
 * dot shown only on the in-progress tab.
 */
package com.zensavan.huilin.bean;

import com.zensavan.huilin.moudles.mine.adapter.TabAdapter;

public class OrderCount implements TabAdapter.Dummy {
    public int statuscount;
    public int recordstatus;

    public OrderCount() {
    }

    /**
     * Stores the tab index as recordstatus, so indexes 2, 3 and 4 get their own titles and every
     * other value gets the all-orders title.
     */
    public OrderCount(int index) {
        recordstatus = index;
    }

    private static String getTitle(int recordstatus) {
        switch (recordstatus) {

            case 2:
                return "进行中";
            case 3:
                return "已完成";
            case 4:
                return "已关闭";
            default:
                return "全部订单";
        }
    }

    @Override
    public String getText() {
        return getTitle(recordstatus);
    }

    @Override
    public boolean showRedDot() {
        // Needs both recordstatus 2 and a positive count.
        return 2 == recordstatus && 0 < statuscount;
    }
}
