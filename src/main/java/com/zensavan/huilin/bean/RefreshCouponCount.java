package com.zensavan.huilin.bean;

/**
 * 刷新优惠券数量事件
 * @className RefreshCouponCount
 */
public class RefreshCouponCount {}
