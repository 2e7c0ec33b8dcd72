/*
 * Holds the outer fields of an API response, with data left as a raw string for the caller to
 * parse. isOk both answers whether the call succeeded and, on a login-invalid status, clears the
 * stored user info.
 */
package com.zensavan.huilin.utils.http;

import android.content.Context;

import com.zensavan.huilin.help.UserInfoHelp;

/**
 * 接口返回的外层结构 {status, msg, data}，data 保留为 JSON 串交给上层解析
 */
public class BaseModel {

    /**
     * 请求成功
     */
    private static final String STATUS_OK = "1";
    /**
     * 登录失效
     */
    private static final String STATUS_LOGIN_INVALID = "-2";

    private String status;
    private String msg;
    private String data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * status 为 "1" 时成功；登录失效（"-2"）时清除本地保存的用户信息
     */
    public boolean isOk(Context context) {
        // Comparing on the constants keeps a null status from throwing; the login check runs first
        // so the user info is cleared on every such response, and any status other than "1", null
        // included, is a failure.
        if (STATUS_LOGIN_INVALID.equals(status)) {
            UserInfoHelp.clearUserInfo(context);
            return false;
        }
        return STATUS_OK.equals(status);
    }
}
