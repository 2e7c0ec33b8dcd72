/*
 * Adapts a shop's thumbs-up entry to ThumbUpAdapter.Dummy by mapping each interface getter onto
 * one public field.
 */
package com.zensavan.huilin.bean;

import com.zensavan.huilin.moudles.mine.adapter.ThumbUpAdapter;

public class ShopThumbUp implements ThumbUpAdapter.Dummy {
    public String id;
    public String title;
    public String img;
    public String praisednumber;
    public String orgaddress;
    public String amount;

    @Override
    public String getCover() {
        return img;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getAddress() {
        return orgaddress;
    }

    @Override
    public String getThumbCount() {
        return praisednumber;
    }

    /**
     * Returns amount as the sold count, unchanged as text.
     */
    @Override
    public String getSoldCount() {
        return amount;
    }

    /**
     * Both display switches return true for every shop entry, with no check of the fields.
     */
    @Override
    public boolean showAddressIcon() {
        return true;
    }

    @Override
    public boolean showCancel() {
        return true;
    }
}
