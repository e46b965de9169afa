package com.weibo.freshcity.ui.view;

/** Told when a BaseLayout's empty or error view is clicked. */
public interface LayoutClickListener {
    void onEmptyClick();

    void onErrorClick();
}
