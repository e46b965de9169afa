package com.weibo.freshcity.ui.widget.scrollable;

import android.view.View;

/**
 * Holds the page currently shown inside a ScrollableLayout and tells whether its list is at the top.
 */
public class ScrollableHelper {
    private Scrollable currentScrollable;

    public void setCurrentScrollable(Scrollable scrollable) {
        this.currentScrollable = scrollable;
    }

    public boolean isTop() {
        View view = currentScrollable == null ? null : currentScrollable.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }
}
