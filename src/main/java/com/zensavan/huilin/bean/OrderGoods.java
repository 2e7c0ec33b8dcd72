/*
 * One goods line of an order. It is written to and read from a Parcel, and it exposes display
 * values to the goods adapter through OrderGoodsAdapter.Dummy. OrderOrg keeps these in its
 * spxxlist. Order reads buynum, totalprice and sptag from them to build the order summary and
 * decide button visibility. The accessors return raw field values without formatting, except
 * getCount, which turns the int buynum into text.
 */
package com.zensavan.huilin.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zensavan.huilin.moudles.mine.adapter.OrderGoodsAdapter;

public class OrderGoods implements Parcelable, OrderGoodsAdapter.Dummy {
    /**
     * Used both for single items and by OrderOrg's createTypedArrayList when its goods list is
     * rebuilt.
     */
    public static final Parcelable.Creator<OrderGoods> CREATOR = new Parcelable.Creator<OrderGoods>() {
        @Override
        public OrderGoods createFromParcel(Parcel in) {
            return new OrderGoods(in);
        }

        @Override
        public OrderGoods[] newArray(int size) {
            return new OrderGoods[size];
        }
    };

    public int itemid;
    public int sptotalnum;            // 主表数量、团购数量、二维码商品数量、秒杀商品数量
    public int buynum;
    public int ROWNUM;
    public String spxxno;             // 店主表主键、团购主表主键、二维码商品主键、秒杀商品主键
    public String spxxname;
    public String state;
    public String imgaddress;
    public String totalprice;
    public String promotionid;
    public String spxxnmno;
    public String sptotalmomey;       // 主表金额、团购金额
    public int recordstatus;
    public int jpgorder;
    public int orgid;
    public String orgname;
    public int buyer;
    public String picname;
    public int sptype;
    public int recordid;              // 团购主键、二维码商品主键、秒杀商品主键、兑换商品主键
    public String zsjurl;
    public String orderno;            // 团购单号、二维码商品单号、秒杀商品单号、兑换商品单号
    public String paytype;
    public String delivery;
    public String orgfactname;
    public String spprice;
    public String tel;
    public String sptag;
    public String promotiontype;
    public String groupBuyingMoney;
    /**
     * grouppaydate is the last value both written and read, so new fields are easiest to append
     * after it in both methods.
     */
    public String grouppaydate;   // 最晚拼团时间



    public OrderGoods() {
    }

    /**
     * The read order is neither the declaration order nor grouped by type: buynum follows
     * imgaddress, and itemid follows totalprice. It must match writeToParcel field for field,
     * because a mismatch shifts every later value; a swapped int and string can throw or yield
     * garbage.
     */
    private OrderGoods(Parcel in) {
        spxxno = in.readString();
        spxxname = in.readString();
        state = in.readString();
        imgaddress = in.readString();
        buynum = in.readInt();
        totalprice = in.readString();
        itemid = in.readInt();
        promotionid = in.readString();
        spxxnmno = in.readString();
        sptotalmomey = in.readString();
        recordstatus = in.readInt();
        jpgorder = in.readInt();
        orgid = in.readInt();
        sptotalnum = in.readInt();
        orgname = in.readString();
        ROWNUM = in.readInt();
        buyer = in.readInt();
        picname = in.readString();
        sptype = in.readInt();
        recordid = in.readInt();
        zsjurl = in.readString();
        orderno = in.readString();
        paytype = in.readString();
        delivery = in.readString();
        orgfactname = in.readString();
        spprice = in.readString();
        tel = in.readString();
        sptag = in.readString();
        promotiontype = in.readString();
        groupBuyingMoney = in.readString();
        grouppaydate = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the same order the Parcel constructor reads; keep the two lists aligned when
        // adding a field.
        dest.writeString(spxxno);
        dest.writeString(spxxname);
        dest.writeString(state);
        dest.writeString(imgaddress);
        dest.writeInt(buynum);
        dest.writeString(totalprice);
        dest.writeInt(itemid);
        dest.writeString(promotionid);
        dest.writeString(spxxnmno);
        dest.writeString(sptotalmomey);
        dest.writeInt(recordstatus);
        dest.writeInt(jpgorder);
        dest.writeInt(orgid);
        dest.writeInt(sptotalnum);
        dest.writeString(orgname);
        dest.writeInt(ROWNUM);
        dest.writeInt(buyer);
        dest.writeString(picname);
        dest.writeInt(sptype);
        dest.writeInt(recordid);
        dest.writeString(zsjurl);
        dest.writeString(orderno);
        dest.writeString(paytype);
        dest.writeString(delivery);
        dest.writeString(orgfactname);
        dest.writeString(spprice);
        dest.writeString(tel);
        dest.writeString(sptag);
        dest.writeString(promotiontype);
        dest.writeString(groupBuyingMoney);
        dest.writeString(grouppaydate);
    }

    @Override
    public String getCover() {
        return imgaddress;
    }

    @Override
    public boolean showTag() {
        // The tag badge shows only when sptag is "9", the same tag that makes Order hide the rebuy
        // button and, on closed records, show the contact button.
        return TextUtils.equals("9", sptag);
    }

    @Override
    public String getTitle() {
        return spxxname;
    }

    @Override
    public String getPrice() {
        // Returns spprice as the raw string, possibly null, with no currency formatting.
        return spprice;
    }

    @Override
    public String getCount() {
        // buynum defaults to 0, so an unset count shows as "0", not as an empty string.
        return String.valueOf(buynum);
    }

    @Override
    public String getSpxxno() {
        return spxxno;
    }

    @Override
    public String getOrderno() {
        return orderno;
    }

    @Override
    public String getState() {
        return state;
    }
}
