/*
 * Holds redRainExist as a String, not a boolean, beside an activityId.
 */
package com.example.huilin.gouwu.bean;

public class RedRainBeanItem {

    public String redRainExist;
    public String activityId;
}
