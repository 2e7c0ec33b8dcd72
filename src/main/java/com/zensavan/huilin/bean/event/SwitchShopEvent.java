/*
 * Empty marker posted on EventBus after a shop switch or a user-info clear.
 */
package com.zensavan.huilin.bean.event;

public class SwitchShopEvent {
}
