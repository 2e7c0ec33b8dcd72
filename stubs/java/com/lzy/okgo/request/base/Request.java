/*
 * Replacement for OkGo's request base (not served): url, tag and text params; runs the call through the shared
 * OkHttpClient, synchronously or with a callback on the main thread.
 */
package com.lzy.okgo.request.base;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;

public abstract class Request<T, R extends Request> {

    protected String url;
    protected Object tag;
    protected final Map<String, String> params = new LinkedHashMap<>();

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    /** The OkHttp request to send: method, url and body made from the params. */
    protected abstract okhttp3.Request generateRequest();

    /** Runs the request on the calling thread and returns OkHttp's response (the caller closes its body). */
    public okhttp3.Response execute() throws IOException {
        return OkGo.getInstance().getOkHttpClient().newCall(generateRequest()).execute();
    }

    /**
     * Runs the request in the background; the callback gets the body text of a 2xx answer in onSuccess, anything
     * else in onError, on the main thread. A request cancelled by tag calls back nothing.
     */
    public void execute(final StringCallback callback) {
        final Handler delivery = OkGo.getInstance().getDelivery();
        OkGo.getInstance().getOkHttpClient().newCall(generateRequest()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) return;
                deliver(delivery, callback, Response.<String>error(e), false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                Response<String> response;
                boolean success = raw.isSuccessful();
                try {
                    String text = raw.body().string();
                    response = success ? Response.success(text, raw)
                            : Response.<String>error(raw, new IOException("HTTP " + raw.code() + " " + raw.message()));
                } catch (IOException e) {
                    response = Response.error(e);
                    success = false;
                } finally {
                    raw.close();
                }
                if (call.isCanceled()) return;
                deliver(delivery, callback, response, success);
            }
        });
    }

    private static void deliver(Handler delivery, final StringCallback callback, final Response<String> response,
                                final boolean success) {
        if (callback == null) return;
        delivery.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}
