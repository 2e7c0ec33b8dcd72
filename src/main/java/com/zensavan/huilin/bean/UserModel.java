/*
 * Holds the signed-in user's phone, password, ids, token, account and shop data, and passes them
 * between Android components as a Parcelable. Most strings default to empty and the shop fields
 * start with a fixed id and name, so a new instance has non-null values for them; updateStatus has
 * no default and starts as null. writeToParcel and the Parcel constructor must handle the twelve
 * fields in the same order, because the parcel carries no field names.
 */
package com.zensavan.huilin.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserModel implements Parcelable {

    private String tel = "";
    private String password = "";
    private boolean isfirstuse;
    private String memberno = "";
    /**
     * Shop id and name have fixed defaults that stay until setShop_id or setShop_name replaces
     * them.
     */
    private String shop_id = "819089";
    /**
     * Starts at 1; as an int it can never be null, which the unboxing in the Parcel constructor
     * relies on.
     */
    private int typemark = 1;
    private String userno = "";
    private String token = "";
    private String accountnumber = "";
    private String shop_name = "示例O2O旗舰店";
    private String headpic = "";
    private String updateStatus;

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isIsfirstuse() {
        return isfirstuse;
    }

    public void setIsfirstuse(boolean isfirstuse) {
        this.isfirstuse = isfirstuse;
    }

    public String getMemberno() {
        return memberno;
    }

    public void setMemberno(String memberno) {
        this.memberno = memberno;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public int getTypemark() {
        return typemark;
    }

    public void setTypemark(int typemark) {
        this.typemark = typemark;
    }

    public String getUserno() {
        return userno;
    }

    public void setUserno(String userno) {
        this.userno = userno;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccountnumber() {
        return accountnumber;
    }

    public void setAccountnumber(String accountnumber) {
        this.accountnumber = accountnumber;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(String updateStatus) {
        this.updateStatus = updateStatus;
    }

    /**
     * Leaves every field at the default given above.
     */
    public UserModel() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tel);
        dest.writeString(this.password);
        // Written as one byte, 1 for true and 0 for false; the read treats any non-zero byte as
        // true.
        dest.writeByte(this.isfirstuse ? (byte) 1 : (byte) 0);
        dest.writeString(this.memberno);
        dest.writeString(this.shop_id);
        // writeValue boxes the int and tags its type, so the reader must use readValue, not
        // readInt, at this same position.
        dest.writeValue(this.typemark);
        dest.writeString(this.userno);
        dest.writeString(this.token);
        dest.writeString(this.accountnumber);
        dest.writeString(this.shop_name);
        dest.writeString(this.headpic);
        dest.writeString(this.updateStatus);
    }

    /**
     * Reads in exact write order; a string that was written as null overrides the empty-string
     * default with null.
     */
    protected UserModel(Parcel in) {
        this.tel = in.readString();
        this.password = in.readString();
        this.isfirstuse = in.readByte() != 0;
        this.memberno = in.readString();
        this.shop_id = in.readString();
        // Casts the boxed value back and unboxes it, relying on the write side always having
        // stored an Integer here.
        this.typemark = (Integer) in.readValue(Integer.class.getClassLoader());
        this.userno = in.readString();
        this.token = in.readString();
        this.accountnumber = in.readString();
        this.shop_name = in.readString();
        this.headpic = in.readString();
        this.updateStatus = in.readString();
    }

    public static final Parcelable.Creator<UserModel> CREATOR = new Parcelable.Creator<UserModel>() {
        @Override
        public UserModel createFromParcel(Parcel source) {
            return new UserModel(source);
        }

        @Override
        public UserModel[] newArray(int size) {
            return new UserModel[size];
        }
    };
}
