/*
 * Holds a flag plus an optional label and note; the one-argument constructor leaves label and note
 * null.
 */
package com.weibo.freshcity.data.event;

public class FlagTextHolder {
    public boolean flag;
    public String label;
    public String note;

    public FlagTextHolder(boolean flag) {
        this.flag = flag;
    }

    public FlagTextHolder(boolean flag, String label, String note) {
        this.flag = flag;
        this.label = label;
        this.note = note;
    }
}
