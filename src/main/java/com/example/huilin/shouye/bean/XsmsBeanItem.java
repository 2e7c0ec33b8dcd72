package com.example.huilin.shouye.bean;

import com.example.huilin.gouwu.bean.ShangpinItem;

/**
 * 限时秒杀的商品，和 ShangpinItem 同样的数据。
 */
public class XsmsBeanItem extends ShangpinItem {
}
