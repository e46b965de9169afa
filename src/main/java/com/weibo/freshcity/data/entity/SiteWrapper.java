/*
 * Holds either a Character or a Site, with mType set to TYPE_CHAR or TYPE_MODEL to tell which one
 * is present.
 */
package com.weibo.freshcity.data.entity;

public class SiteWrapper {
    public static final int TYPE_CHAR = 0;
    public static final int TYPE_MODEL = 1;

    public int mType;
    public Character mChar;
    public Site mModel;
    public boolean isLast = false;
}
