package com.zensavan.huilin.bean;

/**
 * All values, gold included, are kept as strings and need parsing before any arithmetic.
 */
public class ProfileSaveResult {
    /**
     * 通知
     */
    public String success;
    /**
     * 更新状态 0 更新失败  1更新成功
     */
    public String updatestatus;
    /**
     * 吉币
     */
    public String gold;
}
