/*
 * Collects name/value pairs with put, then build substitutes each {name} in the template, once per
 * pair, in the order the names were first put.
 */
package com.weibo.freshcity.module.util;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fills a text template: each {name} is replaced by the value put under that name.
 */
public class ShareTextBuilder {

    private final String template;
    private final Map<String, String> values = new LinkedHashMap<>();

    private ShareTextBuilder(String template) {
        this.template = template;
    }

    public static ShareTextBuilder create(String template) {
        return new ShareTextBuilder(template);
    }

    public static ShareTextBuilder create(Context context, int templateRes) {
        return new ShareTextBuilder(context.getString(templateRes));
    }

    public ShareTextBuilder put(String name, String value) {
        values.put(name, value);
        return this;
    }

    public CharSequence build() {
        String text = template;
        for (Map.Entry<String, String> entry : values.entrySet()) {
            // A value may contain a later name: put("a", "{b}").put("b", "x") turns "{a}" into
            // "{b}" and then into "x". Null values become empty, and unknown placeholders stay as
            // they are.
            text = text.replace("{" + entry.getKey() + "}", entry.getValue() == null ? "" : entry.getValue());
        }
        return text;
    }
}
