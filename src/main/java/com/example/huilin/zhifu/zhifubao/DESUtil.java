package com.example.huilin.zhifu.zhifubao;

import com.zensavan.huilin.utils.http.DESHelp;

/**
 * DES 加解密和十六进制转换，与新版的 DESHelp 相同。
 */
public class DESUtil extends DESHelp {
}
