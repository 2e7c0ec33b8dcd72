/*
 * Replacement for OkGo's StringCallback (not served): receives the response body as text on the main thread.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class StringCallback {

    /** An HTTP 2xx answer; body() is the response text. */
    public abstract void onSuccess(Response<String> response);

    /** No answer (code() is -1) or an HTTP error code. */
    public void onError(Response<String> response) {
    }
}
