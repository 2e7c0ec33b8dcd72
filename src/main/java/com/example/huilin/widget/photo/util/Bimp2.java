package com.example.huilin.widget.photo.util;

/**
 * 评价晒单选中的图片（PingjiaActivity 只声明了它的列表）
 */
public class Bimp2 {
}
