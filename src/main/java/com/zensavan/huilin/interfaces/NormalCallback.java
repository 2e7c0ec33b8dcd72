/*
 * Generic single-method callback that delivers one value of type T to its listener.
 */
package com.zensavan.huilin.interfaces;

public interface NormalCallback<T> {
    void callback(T t1);
}
