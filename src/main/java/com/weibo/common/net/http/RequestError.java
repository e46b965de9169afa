package com.weibo.common.net.http;

/**
 * A failed request: no answer (the cause is set), or an answer that could not be used (the
 * network response and its body are set).
 */
public class RequestError extends Exception {
    public final NetworkResponse networkResponse;
    public final ResponseBody body;

    public RequestError(String message) {
        super(message);
        networkResponse = null;
        body = null;
    }

    public RequestError(Throwable cause) {
        super(cause);
        networkResponse = null;
        body = null;
    }

    public RequestError(NetworkResponse response) {
        super("HTTP " + response.statusCode);
        networkResponse = response;
        body = new ResponseBody(response.statusCode, response.data);
    }
}
