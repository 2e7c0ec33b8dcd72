/*
 * Empty class with no fields or methods.
 */
package com.zensavan.huilin.bean;

public class FenleiBean {
}
