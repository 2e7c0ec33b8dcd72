/*
 * Holds one purchasable package (name, id, type, price, unit and sort key, all as strings) and
 * moves it between Android components as a Parcelable. The setters return this, so calls can be
 * chained. writeToParcel and the Parcel constructor must handle the six strings in the same order.
 * CREATOR rebuilds instances, and PhonePackageInfo uses it to read back its typed list of these
 * items.
 */
package com.zensavan.huilin.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PackageItem implements Parcelable{
    /**
     * 套餐名称
     */
    String packageName;
    /**
     * id
     */
    String packageId;
    /**
     * 套餐类型
     */
    String packageType;
    /**
     * 套餐金额
     */
    String packagePrice = "";
    /**
     * 单位
     */
    String packageUnit = "";

    /**
     * Sort key kept as text; nothing in this class orders items by it.
     */
    String sort;

    public PackageItem() {
    }

    /**
     * Sets only the name; price and unit stay as empty strings and the other fields stay null.
     */
    public PackageItem(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Returns this so setters can be chained, e.g. new
     * PackageItem().setPackageName(n).setPackagePrice(p).
     */
    public PackageItem setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public String getPackageId() {
        return packageId;
    }

    public PackageItem setPackageId(String packageId) {
        this.packageId = packageId;
        return this;
    }

    public String getPackageType() {
        return packageType;
    }

    public PackageItem setPackageType(String packageType) {
        this.packageType = packageType;
        return this;
    }

    public String getPackagePrice() {
        return packagePrice;
    }

    public PackageItem setPackagePrice(String packagePrice) {
        this.packagePrice = packagePrice;
        return this;
    }

    public String getPackageUnit() {
        return packageUnit;
    }

    public PackageItem setPackageUnit(String packageUnit) {
        this.packageUnit = packageUnit;
        return this;
    }

    public String getSort() {
        return sort;
    }

    public PackageItem setSort(String sort) {
        this.sort = sort;
        return this;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back exactly, so adding
     * or reordering a field means changing both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.packageName);
        dest.writeString(this.packageId);
        dest.writeString(this.packageType);
        dest.writeString(this.packagePrice);
        dest.writeString(this.packageUnit);
        dest.writeString(this.sort);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A field written as null reads back as null, so price and unit can come back null here even
     * though they start as empty strings.
     */
    protected PackageItem(Parcel in) {
        this.packageName = in.readString();
        this.packageId = in.readString();
        this.packageType = in.readString();
        this.packagePrice = in.readString();
        this.packageUnit = in.readString();
        this.sort = in.readString();
    }

    /**
     * Required by Parcelable; newArray returns an array of nulls of the requested size.
     */
    public static final Creator<PackageItem> CREATOR = new Creator<PackageItem>() {
        @Override
        public PackageItem createFromParcel(Parcel source) {
            return new PackageItem(source);
        }

        @Override
        public PackageItem[] newArray(int size) {
            return new PackageItem[size];
        }
    };
}
