/*
 * Public-field holder for a status, id, group-buying money and deposit type, all Strings.
 */
package com.zensavan.huilin.bean;

public class CantuanItan {

    public String status;
    public String id;
    public String groupBuyingMoney;
    public String depositType;
}
