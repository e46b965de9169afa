/*
 * Relays item clicks from an AdapterView to FreshActivity.handleItemClick with parent, view,
 * position and id unchanged. FreshItemClickAltListener is the same relay, aimed at
 * handleAltItemClick instead.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;
import android.widget.AdapterView;

final class FreshItemClickListener implements AdapterView.OnItemClickListener {

    private final FreshActivity activity;

    private FreshItemClickListener(FreshActivity activity) {
        this.activity = activity;
    }

    public static AdapterView.OnItemClickListener create(FreshActivity activity) {
        return new FreshItemClickListener(activity);
    }

    @Override
    public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        activity.handleItemClick(parent, view, position, id);
    }

}
