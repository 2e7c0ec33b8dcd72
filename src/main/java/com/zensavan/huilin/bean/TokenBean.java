/*
 * Holds a queueing result: an int success flag and the token text used to place the order.
 */
package com.zensavan.huilin.bean;

/**
 * 秒杀排队结果
 */
public class TokenBean {
    /**
     * Primitive int, so a missing value reads as 0, not the success value 1.
     */
    private int successflag;//1 成功
    private String protectToken;//下单令牌

    public int getSuccessflag() {
        return successflag;
    }

    public void setSuccessflag(int successflag) {
        this.successflag = successflag;
    }

    public String getProtectToken() {
        return protectToken;
    }

    public void setProtectToken(String protectToken) {
        this.protectToken = protectToken;
    }
}
