package com.zensavan.huilin.interfaces;

public interface SetVipShopCallback {
    /**
     * Receives whether the request succeeded, and whether no prize page was opened: noPrizePage is
     * false when the reply opened a prize page, and whenever success is false.
     */
    public void callback(boolean success, boolean noPrizePage);
}
