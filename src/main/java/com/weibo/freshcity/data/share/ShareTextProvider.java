/*
 * Supplies Weibo text for a given label, a share image string and a timeout.
 */
package com.weibo.freshcity.data.share;

public interface ShareTextProvider {
    String weiboText(String label);
    String shareImage();
    long timeoutMillis();
}
