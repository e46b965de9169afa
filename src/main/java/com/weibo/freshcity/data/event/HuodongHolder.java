/*
 * Holds one Huodong in a public field that starts null, since no constructor sets it.
 */
package com.weibo.freshcity.data.event;

import com.weibo.freshcity.data.entity.Huodong;

public class HuodongHolder {
    public Huodong huodong;
}
