/*
 * Bridges ScrollListView's scroll-change callback to MyPointsActivity.onHeaderScroll, passing l,
 * t, oldl and oldt through unchanged. It is bound to the one activity given to create.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;
import android.widget.ListView;

import com.weibo.freshcity.ui.widget.ScrollListView;

/*package-private*/ final class MyPointsActivityScrollListener implements ScrollListView.OnScrollChangedListener {
    private final MyPointsActivity activity;

    private MyPointsActivityScrollListener(MyPointsActivity activity) {
        this.activity = activity;
    }

    public static ScrollListView.OnScrollChangedListener create(MyPointsActivity activity) {
        return new MyPointsActivityScrollListener(activity);
    }

    @Override
    public void onScrollPositionChanged(ListView listView, int l, int t, int oldl, int oldt) {
        // The ListView is cast to View because onHeaderScroll takes a View. The cast always
        // succeeds, since ListView extends View.
        activity.onHeaderScroll((View) listView, l, t, oldl, oldt);
    }
}
