/*
 * A user's thumbs-up summary: a total count plus a list of Record entries, each presenting one
 * liked goods item to ThumbUpAdapter.
 */
package com.zensavan.huilin.bean;

import com.zensavan.huilin.moudles.mine.adapter.ThumbUpAdapter;

import java.util.List;

public class GoodsThumbUp {
    public int totalPraise;
    public List<Record> praiseList;

    public static class Record implements ThumbUpAdapter.Dummy {
        public String promotionId;
        public String praiseid; //点赞记录号
        public String spxxname;
        public String sppic;
        public String orgid;
        public String orgname;
        public String orgfactname;
        public int praisenum; //点赞次数
        public int cxnum; //售出数量

        @Override
        public String getCover() {
            return sppic;
        }

        @Override
        public String getTitle() {
            return spxxname;
        }

        /**
         * The address slot shows orgname, and showAddressIcon keeps its icon hidden.
         */
        @Override
        public String getAddress() {
            return orgname;
        }

        @Override
        public String getThumbCount() {
            // The int count is turned into text for display; for example, praisenum 12 gives "12".
            return String.valueOf(praisenum);
        }

        @Override
        public String getSoldCount() {
            // Same conversion for the sold count; cxnum 0 gives "0".
            return String.valueOf(cxnum);
        }

        @Override
        public boolean showAddressIcon() {
            return false;
        }

        /**
         * Always false, so records show no cancel control, unlike GoodsCollection.
         */
        @Override
        public boolean showCancel() {
            return false;
        }
    }
}
