/*
 * Public-field holder for an activity's url, type, description lines and prize values.
 */
package com.zensavan.huilin.bean;

import java.util.List;

public class Activities {
    public String url;
    public int type;
    public List<String> fullgiftstxt;//描述
    public int prize;
    public int isprize;
}
