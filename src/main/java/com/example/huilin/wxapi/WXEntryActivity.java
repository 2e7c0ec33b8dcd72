package com.example.huilin.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

/**
 * 微信分享监听类
 */
public class WXEntryActivity extends WXCallbackActivity {
}
