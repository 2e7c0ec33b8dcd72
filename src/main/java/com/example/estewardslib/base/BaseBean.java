package com.example.estewardslib.base;

import java.io.Serializable;

/**
 * Reply envelope {status, msg, data}. status "1" is success, "-2" a login that has expired; the
 * subclasses add the data field.
 */
public class BaseBean implements Serializable {

    private String status;
    private String msg;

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

    /** 请求是否成功 */
    public boolean isok() {
        return "1".equals(status);
    }
}
