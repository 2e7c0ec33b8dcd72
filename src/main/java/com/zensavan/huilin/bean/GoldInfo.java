package com.zensavan.huilin.bean;

/**
 * Both fields default to 0, which reads as failure with no gold.
 */
public class GoldInfo {
    public int success;  //0：失败 1：成功
    public int gold;     //金币数量
}
