/*
 * Receives a request's result: data and message on success, or an error code and reason.
 */
package com.zensavan.huilin.utils.http;

public interface ResultCallback {
    void onSuccess(String data, String successInfo);
    void onFailure(String errCode, String failureInfo);
}
