package com.example.huilin.wode.util;

import com.zensavan.huilin.bean.UploadResp;

/**
 * 上传后返回的一张图片（imgaddr、picname），与新版的 UploadResp.Pic 相同。
 */
public class UploadImg extends UploadResp.Pic {
}
