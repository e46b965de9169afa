/*
 * Listener that PointBonusAdapter calls when an exchange is requested. It hands the PointBonus
 * straight to MyPointsActivity.handleExchange without inspecting it, leaving every decision about
 * the bonus to the activity.
 */
package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.data.entity.PointBonus;
import com.weibo.freshcity.ui.adapter.PointBonusAdapter;

/*package-private*/ final class MyPointsActivityBonusClickListener implements PointBonusAdapter.PointBonusListener {
    private final MyPointsActivity activity;

    private MyPointsActivityBonusClickListener(MyPointsActivity activity) {
        this.activity = activity;
    }

    public static PointBonusAdapter.PointBonusListener create(MyPointsActivity activity) {
        return new MyPointsActivityBonusClickListener(activity);
    }

    @Override
    public void onExchange(PointBonus bonus) {
        activity.handleExchange(bonus);
    }
}
