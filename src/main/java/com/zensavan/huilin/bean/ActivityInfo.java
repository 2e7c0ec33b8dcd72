/*
 * Same fields as Activities, but type and the description list are private and have no accessors.
 */
package com.zensavan.huilin.bean;

import java.util.List;

public class ActivityInfo {
    public String url;
    private int type;
    private List<String> fullgiftstxt;//描述
    public int prize;
    public int isprize;
}
