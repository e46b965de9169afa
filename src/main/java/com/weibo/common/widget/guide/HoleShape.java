package com.weibo.common.widget.guide;

/** Shape of the hole a GuideLayout cuts around the highlighted view. */
public enum HoleShape {
    CIRCLE, RECTANGLE
}
