package com.zensavan.huilin.bean;

/**
 * 刷新热销商品和掌意店铺
 */
public class RefeshHomeEvent {
}
