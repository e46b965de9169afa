package com.weibo.common.net.http;

/**
 * Body of the server answer a RequestError was built from.
 */
public class ResponseBody {
    public final int statusCode;
    public final byte[] content;

    public ResponseBody(int statusCode, byte[] content) {
        this.statusCode = statusCode;
        this.content = content;
    }
}
