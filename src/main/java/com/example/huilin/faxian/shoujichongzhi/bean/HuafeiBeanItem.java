/*
 * Holds province, operator and city strings together with packageList, the HuafeiPriceBean entries
 * of the kind MoneyGridViewAdapter displays.
 */
package com.example.huilin.faxian.shoujichongzhi.bean;

import java.util.List;

public class HuafeiBeanItem {
    public String ownprovince;
    public String ownoperator;

    public String ownprovincename;
    public String ownoperatorname;
    public String owncityname;
    public List<HuafeiPriceBean> packageList;
}
