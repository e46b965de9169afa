/*
 * Account-bind callback that remembers which PointBonus triggered it. Once onBound fires, it asks
 * the bound MyPointsActivity to show the exchange confirmation for that same bonus.
 */
package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.data.entity.PointBonus;
import com.weibo.freshcity.module.bind.AccountBindHelper;

/*package-private*/ final class MyPointsActivityBonusCallback implements AccountBindHelper.BindCallback {
    private final MyPointsActivity activity;
    /**
     * Captured at creation, so the bonus chosen before binding is the one confirmed afterwards.
     */
    private final PointBonus bonus;

    private MyPointsActivityBonusCallback(MyPointsActivity activity, PointBonus bonus) {
        this.activity = activity;
        this.bonus = bonus;
    }

    public static AccountBindHelper.BindCallback create(MyPointsActivity activity, PointBonus bonus) {
        return new MyPointsActivityBonusCallback(activity, bonus);
    }

    @Override
    public void onBound() {
        activity.showExchangeConfirm(bonus);
    }
}
