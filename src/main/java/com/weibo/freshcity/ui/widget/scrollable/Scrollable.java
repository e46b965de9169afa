package com.weibo.freshcity.ui.widget.scrollable;

import android.view.View;

/**
 * A page inside a ScrollableLayout: gives the view (list) whose scroll position decides when the
 * layout's header may come back.
 */
public interface Scrollable {
    View getScrollableView();
}
