/*
 * One shipment's tracking record. Its data list holds LogisticsDetail entries, and every other
 * field is a public String.
 */
package com.zensavan.huilin.bean;

import java.util.ArrayList;

public class LogisticsItem {
    public String waybillId;
    public String com;
    public String nu;
    public ArrayList<LogisticsDetail> data;
    public String state;
    public String modifyTime;
    public String spxxNo;
    public String orderNo;
    public String message;
    public String createTime;
}
