/*
 * Reports a tap on a list item to the bound ProfileActivity by forwarding all four AdapterView
 * arguments to onPhotoMenuItemSelected.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;
import android.widget.AdapterView;

final class ProfileItemClickListener implements AdapterView.OnItemClickListener {
    private final ProfileActivity activity;

    private ProfileItemClickListener(final ProfileActivity activity) {
        this.activity = activity;
    }

    public static AdapterView.OnItemClickListener create(final ProfileActivity activity) {
        return new ProfileItemClickListener(activity);
    }

    /**
     * position is the tapped item's index in the adapter and id its row id as the adapter reports
     * it; both, with the parent list and the tapped view, reach the activity unchanged.
     */
    @Override
    public void onItemClick(final AdapterView<?> parent,
                            final View view,
                            final int position,
                            final long id) {
        activity.onPhotoMenuItemSelected(parent, view, position, id);
    }
}
