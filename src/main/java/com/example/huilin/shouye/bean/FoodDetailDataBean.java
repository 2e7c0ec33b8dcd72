package com.example.huilin.shouye.bean;

/**
 * 美食详情的数据。
 */
public class FoodDetailDataBean {
}
