package com.weibo.freshcity.ui.widget;

import android.view.View;

/**
 * Told of a double tap on a DoubleClickTextView.
 */
public interface DoubleClickListener {
    void onDoubleClick(View view);
}
