package com.weibo.common.net.http;

import java.util.Map;

/**
 * Raw result of one HTTP exchange: status, body bytes and headers (case-insensitive keys).
 */
public class NetworkResponse {
    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
    }
}
