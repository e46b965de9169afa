/*
 * Connects MyPointsActivity's bound fields to views found by id in the given source view, where
 * findRequiredView fails with the quoted field or method name if an id is missing. Two click areas
 * get debouncing listeners that call onClickPoints and onClickBonus on the target. unbind reverses
 * this: it nulls every bound field, removes both listeners and clears target, so a second unbind
 * throws IllegalStateException.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.view.ErrorView;
import com.weibo.freshcity.ui.widget.vbanner.VerticalBannerView;

public class MyPointsActivity_ViewBinding<T extends MyPointsActivity> implements Unbinder {
    protected T target;

    /**
     * The click views are kept only so unbind can remove their listeners.
     */
    private View pointsLayout;
    private View bonusLayout;

    @UiThread
    public MyPointsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mHeader = Utils.findRequiredView(source, R.id.my_points_header, "field 'mHeader'");
        target.mMyPointsTv = Utils.findRequiredViewAsType(source, R.id.my_points_points_tv, "field 'mMyPointsTv'", TextView.class);
        target.mMyBonusCountTv = Utils.findRequiredViewAsType(source, R.id.my_points_bonus_tv, "field 'mMyBonusCountTv'", TextView.class);
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.my_points_banner, "field 'mBanner'", VerticalBannerView.class);
        target.mBonusLayout = Utils.findRequiredView(source, R.id.my_points_rule_layout, "field 'mBonusLayout'");
        target.mBonusListView = Utils.findRequiredViewAsType(source, R.id.my_points_rules, "field 'mBonusListView'", ListView.class);
        target.mBonusDivider = Utils.findRequiredView(source, R.id.my_points_rule_bottom, "field 'mBonusDivider'");
        target.mHuodongLayout = Utils.findRequiredView(source, R.id.my_points_huodong_layout, "field 'mHuodongLayout'");
        target.mHuodongTitle = Utils.findRequiredViewAsType(source, R.id.my_points_exchange_huodong_title, "field 'mHuodongTitle'",TextView.class);

        target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", ErrorView.class);

        pointsLayout = Utils.findRequiredView(source, R.id.my_points_points_layout, "method 'onClickPoints'");
        // DebouncingOnClickListener drops repeated clicks that arrive close together, so a quick
        // double tap opens one screen.
        pointsLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickPoints(view);
            }
        });

        bonusLayout = Utils.findRequiredView(source, R.id.my_points_bonus_layout, "method 'onClickBonus'");
        bonusLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickBonus(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target doubles as the bound flag and is cleared last.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mHeader = null;
        target.mMyPointsTv = null;
        target.mMyBonusCountTv = null;
        target.mBanner = null;
        target.mBonusLayout = null;
        target.mBonusListView = null;
        target.mBonusDivider = null;
        target.mHuodongLayout = null;
        target.mHuodongTitle = null;
        target.mErrorView = null;

        pointsLayout.setOnClickListener(null);
        pointsLayout = null;
        bonusLayout.setOnClickListener(null);
        bonusLayout = null;

        this.target = null;
    }
}
