/*
 * Wraps one public statuslist of MyDingdanCountDataItem entries, which stays null until assigned.
 */
package com.example.huilin.wode.bean;

import java.util.List;

public class MyDingdanCountDataList {
	public List<MyDingdanCountDataItem> statuslist;
}
