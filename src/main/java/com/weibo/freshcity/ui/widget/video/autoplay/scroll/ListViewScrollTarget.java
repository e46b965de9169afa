/*
 * Narrows ListView's partly visible range to the rows that lie wholly inside the list, for
 * VideoAutoPlayHelper: the top child is checked for clipping above and the bottom child for
 * clipping below.
 */
package com.weibo.freshcity.ui.widget.video.autoplay.scroll;

import android.view.View;
import android.widget.ListView;

import com.weibo.freshcity.ui.widget.video.autoplay.helper.VideoAutoPlayHelper;

/**
 * Fully visible rows of a ListView, by list position (header rows count).
 */
public class ListViewScrollTarget implements VideoAutoPlayHelper.VisibleItems {
    private final ListView listView;

    public ListViewScrollTarget(ListView listView) {
        this.listView = listView;
    }

    @Override
    public int firstVisiblePosition() {
        int first = listView.getFirstVisiblePosition();
        View child = listView.getChildAt(0);
        // A first child whose top sits above the list, say at -20, is partly hidden, so the next
        // position counts as first.
        return child != null && child.getTop() < 0 ? first + 1 : first;
    }

    @Override
    public int lastVisiblePosition() {
        int last = listView.getLastVisiblePosition();
        View child = listView.getChildAt(listView.getChildCount() - 1);
        // A last child whose bottom passes the list height is clipped, so last drops by one; a
        // lone child clipped at both ends gives first above last, and the helper's loop then runs
        // zero times.
        return child != null && child.getBottom() > listView.getHeight() ? last - 1 : last;
    }

    @Override
    public View findViewByPosition(int position) {
        // Children are indexed from the first visible position, so position 12 with first visible
        // 10 is child 2; positions off screen give null.
        return listView.getChildAt(position - listView.getFirstVisiblePosition());
    }
}
