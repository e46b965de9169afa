/*
 * Relays layout changes to ImageDesActivity.onLayoutChanged with the view and all eight bounds
 * unchanged: the new edges first, then the old ones.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

final class ImageDesLayoutChangeListener implements View.OnLayoutChangeListener {

    private final ImageDesActivity activity;

    private ImageDesLayoutChangeListener(ImageDesActivity activity) {
        this.activity = activity;
    }

    public static View.OnLayoutChangeListener create(ImageDesActivity activity) {
        return new ImageDesLayoutChangeListener(activity);
    }

    @Override
    public void onLayoutChange(final View v, final int left, final int top, final int right, final int bottom,
                               final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
        // The order is kept exactly as the framework supplies it. Comparing the pairs, such as
        // right minus left against oldRight minus oldLeft, gives the change in width, for example
        // 300 - 0 against 200 - 0 is a 100 pixel gain.
        activity.onLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
    }

}
