package com.zensavan.huilin.interfaces;

public interface SetVipShopCallback {
    /**
     * Receives the bell flag together with whether the operation succeeded.
     */
    public void callback(boolean bell, boolean isSuccess);
}
