package com.weibo.common.widget.guide;

import android.graphics.Color;

/** Look of a GuideLayout overlay: its dimming colour and the shape of the hole. */
public class GuideConfig {
    public int backgroundColor = Color.argb(0x99, 0, 0, 0);
    public HoleShape shape = HoleShape.CIRCLE;
}
