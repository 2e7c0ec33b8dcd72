/*
 * Shipping address record that can travel between Android components as a Parcelable and be shown
 * through the AddressAdapter.Dummy interface. The private Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, and CREATOR connects that constructor to the
 * Parcelable machinery. The display getters map tel to phone, detailAddress to address, and flag
 * to the default marker.
 */
package com.zensavan.huilin.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.zensavan.huilin.moudles.mine.adapter.AddressAdapter;

public class Address implements AddressAdapter.Dummy, Parcelable {

    /**
     * isDefault() treats only 1 as the default address; 0 or any other value means not default.
     */
    public int flag;
    public String addressid;
    public String address;
    public String name;
    public String tel;
    public String zipcode;
    public int areaid;
    public int provinceid;
    public int type;
    public int cityid;
    /**
     * getAddress() returns this field, not address.
     */
    public String detailAddress;
    public String userid;

    public Address() {}

    /**
     * Reads must match writeToParcel field for field, ints and strings in the same positions. A
     * new field has to be added at the same position in both, or later values shift into the wrong
     * fields.
     */
    private Address(Parcel in) {
        flag = in.readInt();
        addressid = in.readString();
        address = in.readString();
        name = in.readString();
        tel = in.readString();
        zipcode = in.readString();
        areaid = in.readInt();
        provinceid = in.readInt();
        type = in.readInt();
        cityid = in.readInt();
        detailAddress = in.readString();
        userid = in.readString();
    }

    /**
     * Required by Parcelable; newArray returns an array of the requested size filled with nulls.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(flag);
        dest.writeString(addressid);
        dest.writeString(address);
        dest.writeString(name);
        dest.writeString(tel);
        dest.writeString(zipcode);
        dest.writeInt(areaid);
        dest.writeInt(provinceid);
        dest.writeInt(type);
        dest.writeInt(cityid);
        dest.writeString(detailAddress);
        dest.writeString(userid);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPhone() {
        return tel;
    }

    @Override
    public String getAddress() {
        return detailAddress;
    }

    @Override
    public boolean isDefault() {
        return flag == 1;
    }

}
