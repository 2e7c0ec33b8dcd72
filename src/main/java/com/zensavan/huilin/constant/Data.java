/*
 * Holds a shared static address slot and builds two fixed default lists of PackageItem amounts.
 */
package com.zensavan.huilin.constant;

import com.zensavan.huilin.bean.Address;
import com.zensavan.huilin.bean.PackageItem;

import java.util.ArrayList;
import java.util.List;

public class Data {
    /**
     * Shared mutable static that starts null; any caller may overwrite it.
     */
    public static Address addressDataItem;

    /**
     * get the default data
     * @return
     */
    public static List<PackageItem> getDefaultHuafeiPackage(){
        // A new list is built on every call, so a caller may change it without affecting later
        // calls; the amounts ascend from 30元 to 500元.
        List<PackageItem> defalutData=new ArrayList<>();
        defalutData.add(new PackageItem( "30元"));
        defalutData.add(new PackageItem( "50元"));
        defalutData.add(new PackageItem( "100元"));
        defalutData.add(new PackageItem( "200元"));
        defalutData.add(new PackageItem("300元"));
        defalutData.add(new PackageItem("500元"));
        return defalutData;
    }
    /**
     * get the default data
     * @return
     */
    public static List<PackageItem> getDefaultLiuliangPackage(){
        // This list is in descending order, 1G down to 30M, unlike the ascending list above.
        List<PackageItem> defalutData=new ArrayList<>();
        defalutData.add(new PackageItem( "1G"));
        defalutData.add(new PackageItem( "500M"));
        defalutData.add(new PackageItem( "300M"));
        defalutData.add(new PackageItem( "150M"));
        defalutData.add(new PackageItem("100M"));
        defalutData.add(new PackageItem("30M"));
        return defalutData;
    }

}
