/*
 * Single-method callback that passes an edited telphone string to its listener.
 */
package com.zensavan.huilin.interfaces;

public interface EditTelphoneCallback {
    public void edited(String telphone);
}
