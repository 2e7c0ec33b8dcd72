/*
 * Stand-in for the WeChat SDK's API handle (a payment/share service, not rebuilt); see WXAPIFactory.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    /** The WeChat app's API level; 0 when WeChat is not installed. */
    int getWXAppSupportAPI();

    /** Hands the request to WeChat; false when it was not sent. */
    boolean sendReq(BaseReq req);
}
