package com.example.estewardslib.util.viewpage;

/**
 * 轮播图片 (imgurl), the same bean as the newer generation's.
 */
public class Imglist extends com.zensavan.huilin.bean.Imglist {
}
