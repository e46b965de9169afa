/*
 * Reads the default display's size through WindowManager on first request, then hands every later
 * caller that same cached Point object.
 */
package com.weibo.common.widget.emotion;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * 用来获取设备的尺寸大小, 首次获取后缓存.
 */
class DisplaySizeHelper {
    private static Point cachedSize;

    static Point getDisplaySize(Context context) {
        // The first caller's context decides the value; later calls, contexts or screen rotations
        // never refresh it.
        if (cachedSize == null) {
            final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            cachedSize = new Point();
            windowManager.getDefaultDisplay().getSize(cachedSize);
        }
        return cachedSize;
    }
}
