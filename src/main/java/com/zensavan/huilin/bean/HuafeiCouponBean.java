/*
 * Holds two coupon item lists, invalid and effective, behind getters and setters. These store and
 * return the list references as given, so a caller's edits to a returned list change this object.
 */
package com.zensavan.huilin.bean;

import java.util.List;

public class HuafeiCouponBean {

    List<HuafeiCouponBeanItem> invalidList;

    List<HuafeiCouponBeanItem> effectList;

    public List<HuafeiCouponBeanItem> getInvalidList() {
        return invalidList;
    }

    public void setInvalidList(List<HuafeiCouponBeanItem> invalidList) {
        this.invalidList = invalidList;
    }

    public List<HuafeiCouponBeanItem> getEffectList() {
        return effectList;
    }

    public void setEffectList(List<HuafeiCouponBeanItem> effectList) {
        this.effectList = effectList;
    }
}
