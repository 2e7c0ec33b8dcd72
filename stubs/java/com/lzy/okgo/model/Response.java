/*
 * Replacement for OkGo's response model (not served): the converted body, or the HTTP code and message, or the
 * exception of a failed request (code -1 when no HTTP answer arrived).
 */
package com.lzy.okgo.model;

public class Response<T> {

    private T body;
    private int code;
    private String message;
    private Throwable exception;

    public static <T> Response<T> success(T body, okhttp3.Response raw) {
        Response<T> response = new Response<>();
        response.body = body;
        response.code = raw.code();
        response.message = raw.message();
        return response;
    }

    public static <T> Response<T> error(okhttp3.Response raw, Throwable exception) {
        Response<T> response = new Response<>();
        response.code = raw.code();
        response.message = raw.message();
        response.exception = exception;
        return response;
    }

    /** A request that got no HTTP answer (no connection, timeout, unreadable body). */
    public static <T> Response<T> error(Throwable exception) {
        Response<T> response = new Response<>();
        response.code = -1;
        response.message = exception.getMessage();
        response.exception = exception;
        return response;
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    public Throwable getException() {
        return exception;
    }
}
