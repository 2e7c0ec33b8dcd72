/*
 * Holds the screen's pixel height and width, its density factor and its dpi, with no logic.
 */
package com.zensavan.huilin.bean;

public class WindowParamBean {
    public int height;
    public int width;
    public float density;// 密度因子  1.5
    public int densityDpi; // 密度  240
}
