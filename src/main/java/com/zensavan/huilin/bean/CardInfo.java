/*
 * Public-field holder for a member card number and an integral value, both Strings.
 */
package com.zensavan.huilin.bean;

public class CardInfo {
    public String membervipcardno;
    public String integral;
}
