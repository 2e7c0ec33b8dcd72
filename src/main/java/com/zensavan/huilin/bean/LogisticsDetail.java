/*
 * One tracking entry, made of a text and a time string, both public and unparsed.
 */
package com.zensavan.huilin.bean;

public class LogisticsDetail {

    public String context;
    public String ftime;
}
