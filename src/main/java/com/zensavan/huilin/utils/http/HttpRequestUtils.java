/*
 * Builds and sends HTTP requests through OkGo: a caller sets the target with url(), adds
 * parameters with params(), then calls one send method. Most senders merge user number, token, app
 * version and platform into the instance's params map. The DES senders turn that map into JSON,
 * encrypt it and hex-encode it into a single "param" field, then on success hex-decode and decrypt
 * the body before handing it to a ResultCallback. Every failure path goes through handleError, and
 * when Urls.isTestapk is true each response is also pushed onto the shared HuiApplication.logBeans
 * list.
 */
package com.zensavan.huilin.utils.http;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.zensavan.huilin.application.HuiApplication;
import com.zensavan.huilin.bean.LogBean;
import com.zensavan.huilin.constant.Urls;
import com.zensavan.huilin.utils.AppUtil;
import com.zensavan.huilin.utils.LogUtil;
import com.zensavan.huilin.utils.TimeUtils;
import com.zensavan.huilin.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class HttpRequestUtils {
    /**
     * Full request address produced by url(); it must be set before any send method runs, because
     * the senders and the logging all read it.
     */
    private String url;
    /**
     * Caller parameters; addPublicParams and addPublicParamsDES add entries to this same map, so a
     * second send from one instance reuses the values added by the first.
     */
    private Map<String, Object> params;
    /**
     * Passed to OkGo with every request so cancelCall(tag) can abort them as a group.
     */
    private Object tag;

    /**
     * Used to read the "user" preferences and the version name, to show toasts and to check
     * BaseModel status.
     */
    private Context  context;



    /**
     * Error codes passed to ResultCallback.onFailure as strings, e.g. ERROR_PARSE arrives as
     * "-300".
     */
    public static class Code {
        /****错误类型*********/
        public final static int ERROR_NET = -1;//网络异常
        public final static int ERROR_PARSE = -300;//解析异常

    }


    /**
     * The context is taken from the global OkGo instance, not from the tag.
     */
    public HttpRequestUtils(Object tag) {
        params = new HashMap<>();
        this.tag = tag;
        this.context = OkGo.getInstance().getContext();
    }

    /**
     * The context doubles as the tag, so cancelCall(context) cancels every request this instance
     * started.
     */
    public HttpRequestUtils(Context context) {
        params = new HashMap<>();
        this.tag = context;
        this.context=context;
    }


    /**
     * Any value starting with "http" is kept as is; anything else is treated as a path and
     * prefixed with a host, e.g. "/user/info" becomes the production host plus "/user/info" when
     * Urls.isTestapk is false.
     */
    public HttpRequestUtils url(String url) {
        if (url.startsWith("http")) this.url = url;
        else {
            // A test build picks the host from Urls.ENVIRONMENT 0 to 3; any other value matches no
            // case and leaves this.url as it was, null on a new instance.
            if (Urls.isTestapk){

                // 测试包按所选环境拼接域名
                switch (Urls.ENVIRONMENT) {
                    case 0:
                        this.url = "https://test.service.example" + url;
                        break;
                    case 1:
                        this.url = "http://staging.service.example" + url;
                        break;
                    case 2:
                        this.url = "https://docker-test.service.example" + url;
                        break;
                    case 3:
                        this.url = "https://api.service.example" + url;
                        break;
                }

            }else{
                this.url = "https://api.service.example" + url;
            }
        }
        return this;
    }

    /**
     * Merged into the existing map, so a key given later replaces the earlier value.
     */
    public HttpRequestUtils params(Map<String, Object> params) {
        this.params.putAll(params);
        return this;
    }

    public HttpRequestUtils params(String key, Object values) {
        params.put(key, values);
        return this;
    }

    /**
     * 【公用方法】初始化OKGo网络请求框架
     */
    public static void initHttp(Application application) {
        OkGoBuilder.init(application);
    }

    //按tag取消请求
    public static void cancelCall(Object tag) {
        // Aborts every pending OkGo request that was registered with this tag.
        OkGo.getInstance().cancelTag(tag);
    }

    /**
     * 【公用方法】发起post请求，在线程中操作时，需要处理Activity销毁的情况
     */
    public void post(ResultCallback callback) {
        // Sends the encrypted parameters by POST; the reply is decrypted and parsed as a BaseModel
        // by getStringCallback.
        new OkGoBuilder()
                .url(url)
                .tag(tag)
                .params(addPublicParamsDES(params))
                .callback(getStringCallback(callback))
                .post();
    }

    /**
     * 【公用方法】发起post请求，在线程中操作时，需要处理Activity销毁的情况
     * <p>
     * <p>
     * 没有直接将返回常量解析出，留给上层解析
     */
    public void postWithoutBaseModel(ResultCallback callback) {
        postWithoutBaseModel(callback, true);
    }


    /**
     * Unlike getStringCallback, this passes the decrypted text to the callback without BaseModel
     * parsing; isPost chooses POST or GET.
     */
    private void postWithoutBaseModel(final ResultCallback callback, boolean isPost) {
        OkGoBuilder okGoBuilder = new OkGoBuilder()
                .url(url)
                .tag(tag)
                .params(addPublicParamsDES(params))
                .callback(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = "";
                        try {
                            // A null byte array or any exception leaves result empty, which is
                            // then reported as ERROR_PARSE rather than success.
                            byte[]   bresult=DESHelp.parseHexStr2Byte(response.body());
                            if (bresult!=null){
                                result=DESHelp.decrypt(new String(bresult), "YOUR_DES_KEY");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            result = "";
                        }

                        // Logged before the null-callback check, so requests sent without a
                        // callback are still recorded.
                        saveRequestContent(url, params, result, response);

                        LogUtil.d("HTTP", url + "\n" + result);
                        if (callback == null) {
                            return;
                        }
                        if (TextUtils.isEmpty(result)) {
                            callback.onFailure(Code.ERROR_PARSE + "", "解析出错");
                        } else {
                            callback.onSuccess(result, "请求成功");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        handleError(response, callback);
                    }
                });
        if (isPost) {
            okGoBuilder.post();
        } else {
            okGoBuilder.get();
        }
    }






    /**
     * Sends only the caller's JSON, encrypted and hex-encoded under "param", without the public
     * parameters; if encryption throws, the request goes out with no fields. The reply goes
     * through getStringCallback, whose log records the instance's params field and not this local
     * map.
     */
    public void postwithjson(String json,ResultCallback callback){
        Map<String,Object> params=new HashMap<>();
        try {
            params.put("param", DESHelp.parseByte2HexStr(DESHelp.encrypt(json, "YOUR_DES_KEY").getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        new OkGoBuilder()
                .url(url)
                .tag(tag)
                .params(params)
                .callback(getStringCallback(callback))
                .post();
    }


    /**
     * 【公用方法】发起get请求，在线程中操作时，需要处理Activity销毁的情况
     */
    public void get(ResultCallback callback) {
        // Same flow as post() but sent as GET.
        new OkGoBuilder()
                .url(url)
                .tag(tag)
                .params(addPublicParamsDES(params))
                .callback(getStringCallback(callback))
                .get();
    }



    /**
     * 直接将响应体原样返回给callback
     */
    public void postReturnAll(final ResultCallback callback) {
        // Public parameters are added but not encrypted, and the raw body is returned; callback
        // must not be null because onSuccess is called without a check.
        new OkGoBuilder()
                .url(url)
                .tag(tag)
                .params(addPublicParams(params))
                .callback(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("HTTP", url + "\n" + response.body());
                        saveRequestContent(url, params, response.body(), response);

                        callback.onSuccess(response.body(), "");
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        handleError(response, callback);
                    }
                })
                .post();
    }


    /**
     * 直接将响应体原样返回给callback
     */
    public void getReturnAll(final ResultCallback callback) {
        // GET version of postReturnAll with the same unencrypted parameters and raw body.
        new OkGoBuilder()
                .url(url)
                .tag(tag)
                .params(addPublicParams(params))
                .callback(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("HTTP", url + "\n" + response.body());
                        saveRequestContent(url, params, response.body(), response);

                        callback.onSuccess(response.body(), "");
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        handleError(response, callback);
                    }
                })
                .get();
    }






    /**
     * Sends no parameters at all. The callback runs before the log entry is saved, so an exception
     * thrown in the callback skips the log.
     */
    public void getReturnAllwhitoutparam(final ResultCallback callback) {
        new OkGoBuilder()
                .url(url)
                .tag(tag)
                .callback(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.d("HTTP", url + "\n" + response.body());

                        callback.onSuccess(response.body(), "");

                        saveRequestContent(url, params, response.body(), response);

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        handleError(response, callback);
                    }
                })
                .get();
    }


    /**
     * 获取字符串响应回调，并转化为bean类
     */
    private StringCallback getStringCallback(final ResultCallback callback) {
        // Success runs in order: hex-decode and decrypt, log, parse BaseModel, then let isOk
        // choose between onSuccess and onFailure.
        return new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String result = "";
                try {
                    // If decoding or decrypting throws, result stays "" and the parse step below
                    // decides the outcome.
                    result = DESHelp.decrypt(new String(DESHelp.parseHexStr2Byte(response.body())), "YOUR_DES_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }


                saveRequestContent(url, params, result, response);

                if (callback == null) return;

                BaseModel model = null;
                try {
                    model = JSON.parseObject(result, BaseModel.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A JSONException or a null parse result both reach the caller as ERROR_PARSE.
                if (model == null) {
                    callback.onFailure(Code.ERROR_PARSE + "", "解析出错");
                    return;
                }

                // On success the caller gets the model's data string. On failure it gets the
                // model's status as the error code.
                if (model.isOk(context)) {
                    callback.onSuccess(model.getData(), model.getMsg());
                } else {
                    callback.onFailure(model.getStatus(), model.getMsg());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                handleError(response, callback);
            }
        };
    }

    /**
     * 错误处理
     */
    private void handleError(Response<String> response, ResultCallback callback) {

        // The response message is logged in place of a body. For code -1 (ERROR_NET) the text is
        // the network-error string; otherwise it reads e.g. "404 -- Not Found". A toast is shown
        // for every failure, whether or not a callback is given.
        saveRequestContent(url, params, response.message(), response);

        String msg = (response.code() == Code.ERROR_NET) ? "网络异常" : response.code() + " -- " + response.message();
        LogUtil.e("HTTP", url + "\n" + msg);
        ToastUtils.showToast(context, msg);
        if (callback != null) {
            callback.onFailure(response.code() + "", msg);
        }

        Throwable t = response.getException();
        if (t != null) {
            t.printStackTrace();
        }
    }

    /**
     * 添加公共参数，并将全部参数DES加密后放入param
     */
    private Map<String, Object> addPublicParamsDES(Map<String, Object> params) {
        // userno and token come from the "user" preferences only when the caller did not supply
        // them, while version and platform are always overwritten. E.g. {"id":5} grows to five
        // keys, becomes JSON, then is DES-encrypted and hex-encoded into the single "param" entry.
        // If encryption throws, the plain JSON is sent under "param" instead.
        SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        if (!params.containsKey("userno")) params.put("userno", sp.getString("userno", ""));
        if (!params.containsKey("token")) params.put("token", sp.getString("token", ""));
        params.put("version", AppUtil.getVersionName(context));
        params.put("platform", "android");

        String pamaJson = JSON.toJSONString(params);
        // The "&platform=wap" suffix exists only in this log line; it is not sent.
        LogUtil.d("HTTP", url + "?param=" + pamaJson + "&platform=wap");
        Map<String, Object> desparams=new HashMap<>();
        try {

            desparams.put("param", DESHelp.parseByte2HexStr(DESHelp.encrypt(pamaJson, "YOUR_DES_KEY").getBytes()));

        } catch (Exception e) {
            e.printStackTrace();
            desparams.put("param", pamaJson);
        }

        return desparams;
    }

    /**
     * 添加公共参数
     */
    private Map<String, Object> addPublicParams(Map<String, Object> params) {
        // Applies the same merging rules as addPublicParamsDES but returns the map unencrypted;
        // the string built here is only for logging.
        SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        if (!params.containsKey("userno")) params.put("userno", sp.getString("userno", ""));
        if (!params.containsKey("token")) params.put("token", sp.getString("token", ""));
        params.put("version", AppUtil.getVersionName(context));
        params.put("platform", "android");

        StringBuffer buffer = new StringBuffer();
        buffer.append(url).append("?");
        for (String key : params.keySet()) {
            buffer.append(key).append("=").append(params.get(key)).append("&");
        }
        // At least four keys were just added, so the buffer always ends with "&", and this drops
        // it.
        LogUtil.d("HTTP", buffer.substring(0, buffer.length() - 1));

        return params;
    }




    /**
     * Does nothing unless Urls.isTestapk is true. bodys holds the decrypted or message text, and
     * desbodys holds the raw response body.
     */
    private void saveRequestContent(String linkurl,Map<String, Object> params, String bodys, Response<String> response)    {
        if (Urls.isTestapk){
            LogUtil.d("HTTP", linkurl + "\n" + bodys);
            LogBean bean=new LogBean();
            bean.linkurl=linkurl;
            bean.returntime=""+TimeUtils.stampToDate(System.currentTimeMillis());
            bean.params=  linkurl + "?param=" + JSON.toJSONString(params.toString())+"&platform=wap";
            bean.desparams=params.toString();
            bean.bodys=bodys;
            int code=response.code();
            // A network failure has no useful body, so the stored body is replaced with the
            // network-error text.
            if (code==Code.ERROR_NET){
                bean.bodys="网络异常" ;
            }
            bean.requestcode=""+code;

            bean.desbodys=response.body();


            // 仅保留最近的100条请求日志
            HuiApplication.logBeans.add(0,bean);
            // The newest entry goes first, and the oldest is dropped once the list passes 99
            // entries.
            if (HuiApplication.logBeans.size()>99){
                HuiApplication.logBeans.remove(HuiApplication.logBeans.size()-1);
            }
        }
    }




}
