/*
 * Wires an activity card holder to its layout. bind looks up each view by id in the source, casts
 * it to the type of the matching field and assigns it. unbind clears the same six fields again.
 * findRequiredView fails when an id is absent from the layout, and the quoted field text names the
 * field in that error.
 */
package com.weibo.freshcity.module.manager;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class HuodongCardHelper$HuodongHolder$$ViewBinder<T extends HuodongCardHelper$HuodongHolder> implements ViewBinder<T> {
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.card_activity_image, "field 'image'");
        target.image = finder.castView(view, R.id.card_activity_image, "field 'image'");
        view = finder.findRequiredView(source, R.id.card_activity_image_overlay, "field 'overlay'");
        target.overlay = finder.castView(view, R.id.card_activity_image_overlay, "field 'overlay'");
        view = finder.findRequiredView(source, R.id.card_activity_title, "field 'title'");
        target.title = finder.castView(view, R.id.card_activity_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.card_activity_des, "field 'des'");
        target.des = finder.castView(view, R.id.card_activity_des, "field 'des'");
        view = finder.findRequiredView(source, R.id.card_activity_count, "field 'count'");
        target.count = finder.castView(view, R.id.card_activity_count, "field 'count'");
        // countLayout is declared as a plain View, so the found view is stored without a cast.
        view = finder.findRequiredView(source, R.id.card_count_layout, "field 'countLayout'");
        target.countLayout = view;
    }

    /**
     * Nulls every field bind set, so the holder no longer references the card's views.
     */
    @Override public void unbind(T target) {
        target.image = null;
        target.overlay = null;
        target.title = null;
        target.des = null;
        target.count = null;
        target.countLayout = null;
    }
}
