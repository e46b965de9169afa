/*
 * Pairs a SiteModel or a Character with an isLast flag and an mType, for which TYPE_CHAR and
 * TYPE_MODEL are defined.
 */
package com.weibo.freshcity.data.entity;

public class SiteModelWrapper {

    public static final int TYPE_CHAR = 0;
    public static final int TYPE_MODEL = 1;
    public SiteModel mModel;
    public Character mChar;
    public boolean isLast = false;
    public int mType;
}
