/*
 * Adapter from PointHuodongAdapter's click callback to MyPointsActivity. The clicked Huodong goes
 * unchanged to openHuodong on the activity supplied to create, and this class keeps no other
 * state.
 */
package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.data.entity.Huodong;
import com.weibo.freshcity.ui.adapter.PointHuodongAdapter;

/*package-private*/ final class MyPointsActivityHuodongClickListener implements PointHuodongAdapter.OnHuodongClickListener {
    private final MyPointsActivity activity;

    private MyPointsActivityHuodongClickListener(MyPointsActivity activity) {
        this.activity = activity;
    }

    public static PointHuodongAdapter.OnHuodongClickListener create(MyPointsActivity activity) {
        return new MyPointsActivityHuodongClickListener(activity);
    }

    @Override
    public void onHuodongClick(Huodong huodong) {
        activity.openHuodong(huodong);
    }
}
