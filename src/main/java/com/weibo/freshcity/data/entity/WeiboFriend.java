/*
 * Represents a Weibo friend that is Serializable, ordered by name and identified by id, and turns
 * the raw verifiedType code into a coarse badge kind (none, yellow or blue) through getVType,
 * which caches the result in vType.
 */
package com.weibo.freshcity.data.entity;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class WeiboFriend implements Serializable, Comparable<WeiboFriend> {

    private static final long serialVersionUID = 5387602828743324066L;

    public static final int VERIFIED_TYPE_NORMAL = -1;
    public static final int VERIFIED_TYPE_V_YELLOW = 0;
    public static final int VERIFIED_TYPE_TALENT_JUNIOR = 200;
    public static final int VERIFIED_TYPE_TALENT_SENIOR = 220;

    public static final int V_TYPE_UNKNOWN = -1;
    public static final int V_TYPE_NONE = 0;
    public static final int V_TYPE_YELLOW = 1;
    public static final int V_TYPE_BLUE = 2;

    public long id;
    public char firstAlphabet;
    public int verifiedType;
    public int vType = V_TYPE_UNKNOWN;
    public String name;
    public String avatarHd;

    /**
     * Derives vType only while it is V_TYPE_UNKNOWN, then keeps the result. A new instance starts
     * at V_TYPE_UNKNOWN, so the first call derives it from verifiedType.
     */
    public int getVType(){
        if (V_TYPE_UNKNOWN == vType) {
            // Blue is the fallback: any verifiedType not listed below keeps V_TYPE_BLUE, while 0
            // gives yellow and -1, 200 or 220 give none.
            vType = V_TYPE_BLUE;

            switch (verifiedType) {
                case VERIFIED_TYPE_V_YELLOW:
                    vType = V_TYPE_YELLOW;
                    break;
                case VERIFIED_TYPE_NORMAL:
                case VERIFIED_TYPE_TALENT_JUNIOR:
                case VERIFIED_TYPE_TALENT_SENIOR:
                    vType = V_TYPE_NONE;
                default:
                    break;
            }
        }
        return vType;
    }


    @Override
    public int compareTo(@NonNull WeiboFriend another) {
        // Orders by name with String.compareTo, which is case-sensitive and compares UTF-16 char
        // values one by one.
        return name.compareTo(another.name);
    }

    @Override
    public boolean equals(Object obj) {
        // Two friends are equal when they have the same id; all other fields are ignored, which
        // matches hashCode below.
        if (obj != this) {
            if (null == obj || !(obj instanceof WeiboFriend)) {
                return false;
            } else if (((WeiboFriend) obj).id != this.id) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Long.valueOf(id).hashCode();
    }
}
