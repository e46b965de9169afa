package com.weibo.common.net.model;

/**
 * The app server's answer envelope as ApiRequest reads it: HTTP status, code, message and the
 * parsed data, plus the request URL.
 */
public class ApiResponse<T> {
    public int statusCode;
    public int code = -1;
    public String message;
    public T data;
    public String url;
}
