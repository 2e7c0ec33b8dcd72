/*
 * Category tree node: each item may hold a list of child items of the same type, nested to any
 * depth.
 */
package com.zensavan.huilin.bean;

import java.util.ArrayList;

public class LevelItem {
    public String pspflcode;
    public String spflcode;
    public String spflname;
    public String spflleval;
    public String spflurl;
    public String spflsort;
    public ArrayList<LevelItem> list;
}
