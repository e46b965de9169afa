package com.weibo.common.widget.guide;

/** How the highlighted view under a GuideLayout may be used: tapped only, or swiped only. */
public enum TouchMode {
    CLICK_ONLY, SWIPE_ONLY
}
