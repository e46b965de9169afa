/*
 * Serializable, sortable record of a Weibo friend: id, name, avatar URL, verification type and a
 * first-letter char. Equality and hashing use id alone, while compareTo orders by name. Two
 * different users with the same name therefore compare as 0 though they are not equal. getVType
 * derives a V_TYPE_ code from verified_type on its first call and caches it in vType.
 */
package com.weibo.freshcity.data.model;

import java.io.Serializable;

public class WeiboFriendModel implements Serializable, Comparable<WeiboFriendModel> {

    public static final int VERIFIED_TYPE_NORMAL = -1; // 非V用户
    /**
     * 黄V个人认证用户
     */
    public static final int VERIFIED_TYPE_V_YELLOW = 0;

    public static final int VERIFIED_TYPE_TALENT_JUNIOR = 200; // 微博达人-初级
    public static final int VERIFIED_TYPE_TALENT_SENIOR = 220; // 微博达人-高级

    /**
     * Derived codes returned by getVType; V_TYPE_UNKNOWN marks the cache as not yet computed.
     */
    public static final int V_TYPE_UNKNOWN = -1;
    public static final int V_TYPE_NONE = 0;
    public static final int V_TYPE_YELLOW = 1;
    public static final int V_TYPE_BLUE = 2;

    /**
     * A fixed value, so deserialization does not rely on an id computed from the class shape.
     */
    private static final long serialVersionUID = 5387602828743324066L;

    /**
     * 这个用户的uid
     **/
    private long id;
    /**
     * 这个用户名称
     **/
    private String name;
    /**
     * 这个用户头像
     **/
    private String avatar_hd;

    /**
     * Cache for getVType. Starting at UNKNOWN forces the first call to compute it, and the value
     * is serialized with the object.
     */
    private int vType = V_TYPE_UNKNOWN;

    /**
     * 这个用户是否为名人 或 微博达人
     **/
    private int verified_type;
    /**
     * 这个用户名称的首字母
     **/
    private char firstAlphabet;

    /**
     * 获取这个用户的id
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * 获取这个用户的name
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 获取这个用户的头像
     */
    public String getImage() {
        return avatar_hd;
    }

    public void setImage(String avatar_hd) {
        this.avatar_hd = avatar_hd;
    }

    public int getVType() {
        // Computes once and then caches. verified_type -1, 200 or 220 gives V_TYPE_NONE (0), and 0
        // gives V_TYPE_YELLOW (1). Any other value, for example 3, keeps the preset V_TYPE_BLUE
        // (2). Since int fields default to 0, an object whose verified_type was never assigned
        // reports yellow.
        if (V_TYPE_UNKNOWN == vType) {
            vType = V_TYPE_BLUE;
            switch (verified_type) {
                case VERIFIED_TYPE_NORMAL:
                case VERIFIED_TYPE_TALENT_JUNIOR:
                case VERIFIED_TYPE_TALENT_SENIOR:
                    vType = V_TYPE_NONE;
                    break;
                case VERIFIED_TYPE_V_YELLOW:
                    vType = V_TYPE_YELLOW;
                    break;
            }
        }
        return vType;
    }

    /**
     * Replaces the cached value; setting V_TYPE_UNKNOWN makes the next getVType recompute it from
     * verified_type.
     */
    public void setVType(int vType) {
        this.vType = vType;
    }

    /**
     * 获取user的name的第一个汉字的首字母
     */
    public char getFirstAlphabet() {
        return firstAlphabet;
    }

    public void setFirstAlphabet(char firstAlphabet) {
        this.firstAlphabet = firstAlphabet;
    }

    @Override
    public int compareTo(WeiboFriendModel another) {
        // String.compareTo orders by UTF-16 code units, not by firstAlphabet. Both names must be
        // non-null, or a NullPointerException is thrown.
        return this.name.compareTo(another.name);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (o == null || !(o instanceof WeiboFriendModel)) {
            return false;
        }

        WeiboFriendModel user = (WeiboFriendModel) o;
        // Only id is compared; name, image and type codes are ignored.
        return user.id == id;
    }

    @Override
    public int hashCode() {
        // Hashes the id the same way Long does, consistent with equals.
        return Long.valueOf(id).hashCode();
    }
}
