/*
 * Plain holder for a server reply about payment-password and photo state, with no logic.
 */
package com.zensavan.huilin.bean;

public class PasswordSetCheck {
    /**
     * 是否已设置支付密码，0未设置1已设置2冻结
     */
    public String isset;

    public String success;
    /**
     * 是否已上传证件照.0未上传1已上传
     */
    public String imgUrl;
}
