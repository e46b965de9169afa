/*
 * List item click handler that forwards the parent AdapterView, the clicked view, the position and
 * the row id, in that order and unchanged, to MyPointsActivity.onHuodongItemClick. That method
 * therefore gets every value the framework supplies.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;
import android.widget.AdapterView;

/*package-private*/ final class MyPointsActivityItemClickListener implements AdapterView.OnItemClickListener {
    private final MyPointsActivity activity;

    private MyPointsActivityItemClickListener(MyPointsActivity activity) {
        this.activity = activity;
    }

    public static AdapterView.OnItemClickListener create(MyPointsActivity activity) {
        return new MyPointsActivityItemClickListener(activity);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onHuodongItemClick(parent, view, position, id);
    }
}
