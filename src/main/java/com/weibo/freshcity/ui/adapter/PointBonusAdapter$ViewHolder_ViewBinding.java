/*
 * Fills the icon, title, points, remaining-count and exchange views of one point bonus row into a
 * PointBonusAdapter.ViewHolder, and releases them in unbind. All five views are required. If an id
 * is missing from the row, or the view is not of the requested class, construction throws with a
 * message naming the field. unbind can succeed only once per binding.
 */
package com.weibo.freshcity.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class PointBonusAdapter$ViewHolder_ViewBinding<T extends PointBonusAdapter.ViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public PointBonusAdapter$ViewHolder_ViewBinding(T target, View view) {
        this.target = target;

        target.icon = Utils.findRequiredViewAsType(view, R.id.item_point_bonus_icon_iv, "field 'icon'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(view, R.id.item_point_bonus_title_tv, "field 'title'", TextView.class);
        target.points = Utils.findRequiredViewAsType(view, R.id.item_point_bonus_points_tv, "field 'points'", TextView.class);
        target.remain = Utils.findRequiredViewAsType(view, R.id.item_point_bonus_remain_tv, "field 'remain'", TextView.class);
        target.exchange = Utils
                .findRequiredViewAsType(view, R.id.item_point_bonus_exchange_tv, "field 'exchange'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target shows that unbind has already run, so the call fails.
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing each field drops the holder's references to the row's views.
        target.icon = null;
        target.title = null;
        target.points = null;
        target.remain = null;
        target.exchange = null;

        this.target = null;
    }
}
