/*
 * Stand-in for the WeChat SDK's request base (a payment/share service, not rebuilt).
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
