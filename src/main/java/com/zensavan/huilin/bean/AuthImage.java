/*
 * Public-field holder for two URL strings, imgUrl and codeUrl.
 */
package com.zensavan.huilin.bean;

public class AuthImage {

    public String imgUrl;
    public String codeUrl;

}
