/*
 * One price package. MoneyGridViewAdapter reads packageName, packageUnit and packagePrice from it,
 * and all fields are strings.
 */
package com.example.huilin.faxian.shoujichongzhi.bean;

public class HuafeiPriceBean{
    public String packagePrice;
    public String packageName;
    public String sort;
    public String packageUnit;
    public String packageId;
    public String packageType;
}
