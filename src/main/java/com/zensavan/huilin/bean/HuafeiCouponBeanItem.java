/*
 * Carries one coupon's fields as public strings and makes them Parcelable so they can be passed
 * through an Android Parcel. writeToParcel and the Parcel constructor must handle the same fields
 * in the same order. CREATOR connects that constructor to the Parcelable mechanism.
 * CouponUseStatus gathers integer status codes.
 */
package com.zensavan.huilin.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HuafeiCouponBeanItem implements Parcelable {
    public String couponid;
    public String cpfirst;
    public String realmoney;
    public String cplast;
    public String validatetime;
    public String cplastmoney;
    public String scope;
    public String cpname;
    public String activitycode;
    public String couponsource;
    public String cpcope;
    // 商户id
    public String orgid;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout. realmoney goes last, not in declaration order, and the
        // constructor reads it last too. A new field must be added at the same position in both
        // methods, or every later value shifts.
        dest.writeString(this.couponid);
        dest.writeString(this.cpfirst);
        dest.writeString(this.cplast);
        dest.writeString(this.validatetime);
        dest.writeString(this.cplastmoney);
        dest.writeString(this.scope);
        dest.writeString(this.cpname);
        dest.writeString(this.activitycode);
        dest.writeString(this.couponsource);
        dest.writeString(this.cpcope);
        dest.writeString(this.orgid);
        dest.writeString(this.realmoney);
    }

    /**
     * Public no-argument constructor that leaves every field null.
     */
    public HuafeiCouponBeanItem() {
    }

    protected HuafeiCouponBeanItem(Parcel in) {
        this.couponid = in.readString();
        this.cpfirst = in.readString();
        this.cplast = in.readString();
        this.validatetime = in.readString();
        this.cplastmoney = in.readString();
        this.scope = in.readString();
        this.cpname = in.readString();
        this.activitycode = in.readString();
        this.couponsource = in.readString();
        this.cpcope = in.readString();
        this.orgid = in.readString();
        this.realmoney = in.readString();
    }

    /**
     * The Android framework requires a static field named exactly CREATOR to rebuild instances
     * from a Parcel.
     */
    public static final Parcelable.Creator<HuafeiCouponBeanItem> CREATOR = new Parcelable.Creator<HuafeiCouponBeanItem>() {
        @Override
        public HuafeiCouponBeanItem createFromParcel(Parcel source) {
            return new HuafeiCouponBeanItem(source);
        }

        @Override
        public HuafeiCouponBeanItem[] newArray(int size) {
            return new HuafeiCouponBeanItem[size];
        }
    };

    /**
     * Status codes 1 to 5 as int constants. Nothing in this class stores or checks one.
     */
    public static class CouponUseStatus {
        // 1 可使用
        // 2 已使用(已下单)
        // 3 已过期
        // 4 失效
        // 5 活动结束
        public static final int CAN_USE = 1;
        public static final int USED = 2;
        public static final int TIMEOUT = 3;
        public static final int EFFECT = 4;
        public static final int INVALID = 5;
    }
}
