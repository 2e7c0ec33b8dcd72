package com.example.huilin;

/**
 * 接口返回的公共部分（status、msg、isok），与 estewardslib 的 BaseBean 是同一个东西。
 */
public class BaseBean extends com.example.estewardslib.base.BaseBean {
}
