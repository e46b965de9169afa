/*
 * ButterKnife binding for PoiLayoutManager.PoiHolder. The constructor looks up the title row,
 * title, price, phone and address views in the given layout and stores them in the holder's
 * fields. unbind nulls those fields again so the holder stops referencing the views.
 */
package com.weibo.freshcity.module.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class PoiLayoutManager$PoiHolder_ViewBinding<T extends PoiLayoutManager.PoiHolder> implements Unbinder {
    protected T target;

    @UiThread
    public PoiLayoutManager$PoiHolder_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredView throws when the id is missing from source, so the layout must contain
        // all five views.
        target.layoutTitle = Utils.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_poi_title, "field 'title'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.tv_poi_price, "field 'price'", TextView.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.tv_poi_call, "field 'phone'", TextView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.tv_poi_address, "field 'address'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already cleared and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.layoutTitle = null;
        target.title = null;
        target.price = null;
        target.phone = null;
        target.address = null;
        this.target = null;
    }
}
