/*
 * A long-click listener that does nothing and reports every long click as consumed. It is shared
 * as one stateless instance.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

final class TrueLongClickListener implements View.OnLongClickListener {

    private static final TrueLongClickListener INSTANCE = new TrueLongClickListener();

    private TrueLongClickListener() {
    }

    public static View.OnLongClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean onLongClick(final View v) {
        // Returning true tells the view the long click was handled, so no further long-click
        // handling, such as a context menu, follows.
        return true;
    }

}
