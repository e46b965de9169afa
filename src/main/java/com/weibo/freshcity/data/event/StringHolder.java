/*
 * Wraps one String in a public, reassignable field.
 */
package com.weibo.freshcity.data.event;

public class StringHolder {
    public String text;
    public StringHolder(String text) {
        this.text = text;
    }
}
