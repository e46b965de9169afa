/*
 * Represents a friend entry with an id, name, avatar and verification code; it is Serializable,
 * sorts by name and is identified by id. compareTo and equals use different fields. Two friends
 * with the same name compare as 0 yet stay unequal when their ids differ, so a sorted set or map
 * keyed on them keeps only one of them. getVType turns verifiedType into one of the V_TYPE
 * constants once and caches the result in vType.
 */
package com.weibo.freshcity.data.entity;

import java.io.Serializable;

public class WeiboFriendModel implements Serializable, Comparable<WeiboFriendModel> {

    public static final int VERIFIED_TYPE_V_YELLOW = 0;
    public static final int VERIFIED_TYPE_TALENT_JUNIOR = 200;
    public static final int VERIFIED_TYPE_TALENT_SENIOR = 220;
    public static final int VERIFIED_TYPE_NORMAL = -1;
    public static final int V_TYPE_BLUE = 2;
    public static final int V_TYPE_YELLOW = 1;
    public static final int V_TYPE_NONE = 0;

    public static final int V_TYPE_UNKNOWN = -1;
    /**
     * The fixed serialVersionUID keeps serialized instances readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 5387602828743324066L;

    public char firstAlphabet;
    public long id;
    public String name;
    public String avatarHd;
    public int verifiedType;
    public int vType = V_TYPE_UNKNOWN;

    /**
     * Derives vType from verifiedType only while vType is V_TYPE_UNKNOWN, then caches it. A new
     * object starts at V_TYPE_UNKNOWN, so the first call derives it. Mapping: 0
     * gives yellow; -1, 200 and 220 give none; anything else, for example 3, gives blue.
     */
    public int getVType() {
        // Once vType holds any value other than -1, including one assigned directly to the public
        // field, verifiedType is no longer consulted.
        if (V_TYPE_UNKNOWN == vType) {
            vType = V_TYPE_BLUE;// 默认V_TYPE_BLUE
            switch (verifiedType) {
                case VERIFIED_TYPE_V_YELLOW:
                    vType = V_TYPE_YELLOW;
                    break;
                case VERIFIED_TYPE_NORMAL:
                case VERIFIED_TYPE_TALENT_JUNIOR:
                case VERIFIED_TYPE_TALENT_SENIOR:
                    vType = V_TYPE_NONE;
                    break;
                default:
                    break;
            }
        }
        return vType;
    }

    @Override
    public int compareTo(WeiboFriendModel friendModel) {
        // Throws NullPointerException if either name is null. Ordering follows String by UTF-16
        // code unit, so case matters.
        return this.name.compareTo(friendModel.name);
    }

    @Override
    public boolean equals(Object o) {
        return o == this || (null != o && (o instanceof WeiboFriendModel)
                && (((WeiboFriendModel) o).id == id));
    }

    @Override
    public int hashCode() {
        Long lid = Long.valueOf(id);
        return lid.hashCode();
    }
}
