package com.example.huilin.wxapi;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 微博 分享监听类
 */
public class WBShareActivity extends WBShareCallBackActivity {
}
