/*
 * Holds either a parsed result or a RequestError, built through success() or error(). The queue
 * uses isSuccess() to choose deliverResponse or deliverError, and success(null) still counts as
 * success.
 */
package com.weibo.common.net.http;

/**
 * Outcome of parseNetworkResponse: a parsed result or an error.
 */
public class Response<T> {
    public final T result;
    public final RequestError error;

    private Response(T result, RequestError error) {
        this.result = result;
        this.error = error;
    }

    public static <T> Response<T> success(T result) {
        return new Response<>(result, null);
    }

    public static <T> Response<T> error(RequestError error) {
        return new Response<>(null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }
}
