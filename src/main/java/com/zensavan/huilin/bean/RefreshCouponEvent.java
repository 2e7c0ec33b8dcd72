package com.zensavan.huilin.bean;

/**
 * 刷新优惠券使用事件
 */
public class RefreshCouponEvent {
}
