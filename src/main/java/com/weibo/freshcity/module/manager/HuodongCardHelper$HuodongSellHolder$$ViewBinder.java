/*
 * Wires a sale card holder to its layout. bind finds each of the six views by id in the source,
 * casts it to the declared type of the target field and stores it. unbind nulls those fields
 * again.
 */
package com.weibo.freshcity.module.manager;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class HuodongCardHelper$HuodongSellHolder$$ViewBinder<T extends HuodongCardHelper$HuodongSellHolder> implements ViewBinder<T> {
    /**
     * A missing id, or a view that does not fit the field's type, makes the finder fail, and the
     * quoted field description identifies the field in the error.
     */
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.card_sell_image, "field 'image'");
        target.image = finder.castView(view, R.id.card_sell_image, "field 'image'");
        view = finder.findRequiredView(source, R.id.card_sell_image_overlay, "field 'overlay'");
        target.overlay = finder.castView(view, R.id.card_sell_image_overlay, "field 'overlay'");
        view = finder.findRequiredView(source, R.id.card_sell_title, "field 'title'");
        target.title = finder.castView(view, R.id.card_sell_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.card_sell_price_old, "field 'priceOld'");
        target.priceOld = finder.castView(view, R.id.card_sell_price_old, "field 'priceOld'");
        view = finder.findRequiredView(source, R.id.card_sell_price_new, "field 'priceNew'");
        target.priceNew = finder.castView(view, R.id.card_sell_price_new, "field 'priceNew'");
        view = finder.findRequiredView(source, R.id.card_sell_time, "field 'sellTime'");
        target.sellTime = finder.castView(view, R.id.card_sell_time, "field 'sellTime'");
    }

    /**
     * Releases every view reference that bind assigned, leaving the holder empty until the next
     * bind.
     */
    @Override public void unbind(T target) {
        target.image = null;
        target.overlay = null;
        target.title = null;
        target.priceOld = null;
        target.priceNew = null;
        target.sellTime = null;
    }
}
