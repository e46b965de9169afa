package com.weibo.freshcity.module.analytics;

/**
 * Event names reported through LogUtil2.logEvent (the enum's name is the category).
 */
public enum ChoosePicAction {
    ALBUM, BIG_IMAGE, CANCEL, NEXT
}
