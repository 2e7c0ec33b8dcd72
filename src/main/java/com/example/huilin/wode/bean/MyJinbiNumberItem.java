package com.example.huilin.wode.bean;

/**
 * Holds success and gold as primitive ints, both 0 until assigned.
 */
public class MyJinbiNumberItem {
	public int success;
	public int gold;
}
