/*
 * Collects a URL, cancel tag, parameter map and string callback through chained setters, then post
 * or get builds an OkGo request from them and executes it, with the response going to the
 * callback. Each post or get call sends a fresh request from the current fields, so one builder
 * can be sent again. OkGo must be initialised through init before any request is executed.
 */
package com.zensavan.huilin.utils.http;

import android.app.Application;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.Map;

/**
 * OkGo 请求的简单封装：url、tag、参数、回调设好后 post() 或 get() 发出
 */
public class OkGoBuilder {

    /**
     * These four fields are read only when post or get runs, so the setters may be called in any
     * order.
     */
    private String url;
    private Object tag;
    private Map<String, Object> params;
    private StringCallback callback;

    /**
     * 初始化OkGo，在 Application 中调用一次
     */
    public static void init(Application application) {
        OkGo.getInstance().init(application);
    }

    public OkGoBuilder url(String url) {
        this.url = url;
        return this;
    }

    /**
     * 用于 HttpRequestUtils.cancelCall 按 tag 取消
     */
    public OkGoBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public OkGoBuilder params(Map<String, Object> params) {
        this.params = params;
        return this;
    }

    public OkGoBuilder callback(StringCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 发起post请求，参数作为表单提交
     */
    public void post() {
        PostRequest<String> request = OkGo.<String>post(url).tag(tag);
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Each value is sent as text via String.valueOf: Integer 5 becomes "5", and a null
                // value becomes "null".
                request.params(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        request.execute(callback);
    }

    /**
     * 发起get请求，参数拼在链接上
     */
    public void get() {
        GetRequest<String> request = OkGo.<String>get(url).tag(tag);
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                request.params(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        request.execute(callback);
    }
}
