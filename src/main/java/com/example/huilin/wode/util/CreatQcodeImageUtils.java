package com.example.huilin.wode.util;

import com.zensavan.huilin.utils.QRCodeUtils;

/**
 * 生成二维码图片：createQRImage(String)，与新版的 QRCodeUtils 相同。
 */
public class CreatQcodeImageUtils extends QRCodeUtils {
}
