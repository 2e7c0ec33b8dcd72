/*
 * Bundles a phone number's carrier, province and city with the list of packages offered for it,
 * and moves the whole bundle between Android components as a Parcelable. The nested PackageItem
 * list is written with writeTypedList and rebuilt through PackageItem.CREATOR, so each item's own
 * parcel layout becomes part of this one. The public string constants are shared keys and type
 * codes for other code; nothing in this class reads them.
 */
package com.zensavan.huilin.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PhonePackageInfo implements Parcelable {

    public static final String PHONE_NUMBER = "PHONE_NUMBER";
    public static final String OPERATOR_NAME = "OPERATOR_NAME";
    public static final String PROVINCE_NAME = "PROVINCE_NAME";
    public static final String CITY_NAME = "CITY_NAME";
    /**
     * Type codes are text, "1" and "2"; compare them with equals, not ==.
     */
    public static final String TYPE_HUAFEI = "1";
    public static final String TYPE_LIULIANG = "2";

    /**
     * 手机号码	String		11
     */
    String telphone;
    /**
     * 运营商名称	String	移动、联通、电信
     */
    String ownoperatorname;
    /**
     * 省份名	String
     */
    String ownprovincename;
    /**
     * 省份编码	String
     */
    String ownprovince;
    /**
     * 城市	String
     */
    String owncityname;
    /**
     * 流量包数组
     * packageList：	Json数组（对象）
     * packageName	流量包名称	String
     * packageId	流量包ID	String
     * packAgeType	流量包类型	String
     * packagePrice	流量包金额	String
     * packageUnit	面值单位	String
     */
    List<PackageItem> packageList;

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getOwnoperatorname() {
        return ownoperatorname;
    }

    public void setOwnoperatorname(String ownoperatorname) {
        this.ownoperatorname = ownoperatorname;
    }

    public String getOwnprovincename() {
        return ownprovincename;
    }

    public void setOwnprovincename(String ownprovincename) {
        this.ownprovincename = ownprovincename;
    }

    public String getOwnprovince() {
        return ownprovince;
    }

    public void setOwnprovince(String ownprovince) {
        this.ownprovince = ownprovince;
    }

    public String getOwncityname() {
        return owncityname;
    }

    public void setOwncityname(String owncityname) {
        this.owncityname = owncityname;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this object; it
     * is null until set.
     */
    public List<PackageItem> getPackageList() {
        return packageList;
    }

    public void setPackageList(List<PackageItem> packageList) {
        this.packageList = packageList;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order must match the Parcel constructor, with the list written last; writeTypedList also
     * accepts a null list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.telphone);
        dest.writeString(this.ownoperatorname);
        dest.writeString(this.ownprovincename);
        dest.writeString(this.ownprovince);
        dest.writeString(this.owncityname);
        dest.writeTypedList(this.packageList);
    }

    public PhonePackageInfo() {
    }

    /**
     * Reads in write order; a list written as null comes back null, and an empty list comes back
     * as a new empty ArrayList.
     */
    protected PhonePackageInfo(Parcel in) {
        this.telphone = in.readString();
        this.ownoperatorname = in.readString();
        this.ownprovincename = in.readString();
        this.ownprovince = in.readString();
        this.owncityname = in.readString();
        this.packageList = in.createTypedArrayList(PackageItem.CREATOR);
    }

    public static final Parcelable.Creator<PhonePackageInfo> CREATOR = new Parcelable.Creator<PhonePackageInfo>() {
        @Override
        public PhonePackageInfo createFromParcel(Parcel source) {
            return new PhonePackageInfo(source);
        }

        @Override
        public PhonePackageInfo[] newArray(int size) {
            return new PhonePackageInfo[size];
        }
    };
}
