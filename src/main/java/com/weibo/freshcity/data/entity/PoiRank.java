/*
 * Star level paired with a low and a high bound and a description; toString prints all four
 * fields.
 */
package com.weibo.freshcity.data.entity;

public class PoiRank {

    public int star;
    public double low;
    public double high;
    public String desc;

    @Override
    public String toString() {
        return "PoiRank{" +
                "star=" + star +
                ", low=" + low +
                ", high=" + high +
                ", desc='" + desc + '\'' +
                '}';
    }
}
