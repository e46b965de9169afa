/*
 * Callback that receives an authorization result code and its payload.
 */
package com.weibo.freshcity.module.bind;

public interface ResultCallback {
    void onAuthResult(int code, Object obj);
}
