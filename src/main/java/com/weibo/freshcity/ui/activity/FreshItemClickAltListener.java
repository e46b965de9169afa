/*
 * Relays item clicks from an AdapterView to FreshActivity.handleAltItemClick with all four
 * arguments unchanged. It differs from FreshItemClickListener only in which activity method it
 * calls, so each list gets its handler from the factory it is built with.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;
import android.widget.AdapterView;

final class FreshItemClickAltListener implements AdapterView.OnItemClickListener {

    private final FreshActivity activity;

    private FreshItemClickAltListener(FreshActivity activity) {
        this.activity = activity;
    }

    public static AdapterView.OnItemClickListener create(FreshActivity activity) {
        return new FreshItemClickAltListener(activity);
    }

    @Override
    public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        activity.handleAltItemClick(parent, view, position, id);
    }

}
