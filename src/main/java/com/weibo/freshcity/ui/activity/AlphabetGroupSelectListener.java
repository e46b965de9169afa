/*
 * Turns a letter pick on AlphabetBar into a jump in an ExpandableListView. The group position the
 * bar reports goes straight to setSelectedGroup on the list held since creation.
 */
package com.weibo.freshcity.ui.activity;

import android.widget.ExpandableListView;

import com.weibo.freshcity.ui.widget.AlphabetBar;

final class AlphabetGroupSelectListener implements AlphabetBar.OnAlphabetListener {

    private final ExpandableListView listView;

    private AlphabetGroupSelectListener(ExpandableListView listView) {
        this.listView = listView;
    }

    public static AlphabetBar.OnAlphabetListener create(ExpandableListView listView) {
        return new AlphabetGroupSelectListener(listView);
    }

    @Override
    public void onLetterSelected(final int groupPosition) {
        // The position is not range-checked here, so the bar's indexes must follow the list's
        // group order.
        listView.setSelectedGroup(groupPosition);
    }

}
