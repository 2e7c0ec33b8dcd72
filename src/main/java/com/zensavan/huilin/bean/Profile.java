package com.zensavan.huilin.bean;

import java.util.List;

/**
 * 编辑资料
 */
public class Profile {
    /**
     * 姓名
     */
    public String name;
    /**
     * 头像地址
     */
    public String headpic;
    /**
     * qq号
     */
    public String qq;
    /**
     * 微信名
     */
    public String wxname;
    /**
     * 婚姻状态
     */
    public String familycount;
    /**
     * 工资水平
     */
    public String familymoney;
    /**
     * 帐号
     */
    public String accountnumber;
    /**
     * 地址
     */
    public String address;
    /**
     * 手机号码
     */
    public String tel;
    /**
     * 生日
     */
    public String birthdate;
    /**
     * 感兴趣的活动
     */
    public List<Integer> events;
    /**
     * 感兴趣的家电
     */
    public List<Integer> appliances;
    /**
     * 期望汇币
     */
    public List<Integer> intentions;
}
