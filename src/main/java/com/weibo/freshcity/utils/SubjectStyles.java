package com.weibo.freshcity.utils;

import com.weibo.freshcity.data.helper.PoiHelper;

/**
 * The style of each subject type (data.entity.feed.Subject TYPE_*, the same codes as the place categories): the
 * category's icon and a title bar colour of its own. The colours are plain placeholders that tell the types apart
 * and keep white text readable.
 */
public final class SubjectStyles {
    private static final int[] COLORS = {0xFF607D8B, 0xFFD84315, 0xFF2E7D32, 0xFF00838F, 0xFFAD1457,
            0xFF6A1B9A, 0xFF1565C0, 0xFFEF6C00, 0xFF4E342E};

    private SubjectStyles() {
    }

    /** Types 1 to 8 each have a colour; any other type gets the first (grey). */
    public static ReloadTaskFactory getStyle(int type) {
        int color = type >= 1 && type < COLORS.length ? COLORS[type] : COLORS[0];
        return new ReloadTaskFactory(PoiHelper.getCategoryDrawable(type), color);
    }
}
