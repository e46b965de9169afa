/*
 * Pair of int values, rcmd and rate, with a toString that prints both.
 */
package com.weibo.freshcity.data.entity;

public class PoiRatio {
    // 推荐菜
    public int rcmd;
    // 口味 || 质量 || 位置
    public int rate;

    @Override
    public String toString() {
        return "PoiRatio{" +
                "rcmd=" + rcmd +
                ", rate=" + rate +
                '}';
    }
}
