/*
 * Carries one Huodong set through the constructor, unlike HuodongHolder, whose field starts null.
 */
package com.weibo.freshcity.data.event;

import com.weibo.freshcity.data.entity.Huodong;

public class HuodongItemHolder {
    public Huodong huodong;

    public HuodongItemHolder(Huodong huodong) {
        this.huodong = huodong;
    }
}
