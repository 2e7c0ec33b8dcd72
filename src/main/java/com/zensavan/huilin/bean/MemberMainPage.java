package com.zensavan.huilin.bean;

/**
 * Counts and the isvip flag are strings; parse them before comparing or adding.
 */
public class MemberMainPage {

    public String accountnumber;// 手机号
    public String collectCount;//关注的商家数
    public String praiseCount;//点赞过的惠店数
    public String memberno;//会员
    public String headpic;//头像
    public String isvip;//是否会员  0否 1是
    public String recordCount;//浏览记录
    public String name;//姓名
    public String updatestatus;
}
