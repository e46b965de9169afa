/*
 * Holds a code, a kind and a text; kind stays 101 unless the two- or three-argument constructor
 * overrides it, and only the three-argument form sets text.
 */
package com.weibo.freshcity.data.event;

public class IntTextHolder {
    public int code, kind = 101;
    public String text;

    public IntTextHolder(int code) {
        this.code = code;
    }

    public IntTextHolder(int code, int kind) {
        this.code = code;
        this.kind = kind;
    }

    public IntTextHolder(int code, int kind, String text) {
        this.code = code;
        this.kind = kind;
        this.text = text;
    }
}
