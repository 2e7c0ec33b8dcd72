/*
 * Declares refresh(), which takes nothing and returns nothing.
 */
package com.zensavan.huilin.widget;

/**
 * Description: 刷新接口定义，应由需要刷新的view实现此接口，提供一个统一的刷新功能
 */
public interface Refreshable {
    void refresh();
}
