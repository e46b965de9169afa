/*
 * Connects `AboutActivity`'s view fields and click handlers to the inflated layout. The
 * constructor looks up each view by id, stores it in the target's fields, and installs debounced
 * listeners that forward to `onClickIcon` and `onClickWeibo`. `unbind` reverses this by nulling
 * the fields and listeners. It works only once: a second call finds `target` null and throws.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
    protected T target;
    /**
     * The clickable views are kept here only so that `unbind` can detach their listeners later.
     */
    private View weiboView;
    private View iconView;

    @UiThread
    public AboutActivity_ViewBinding(final T target, final View view) {
        this.target = target;
        target.mVersion = Utils.findRequiredViewAsType(view, R.id.version, "field 'mVersion'", TextView.class);
        // One required lookup serves both the `mIcon` field and its click handler. The description
        // string is what the failure reports if the id is absent from the layout.
        final View icon = Utils.findRequiredView(view, R.id.img_icon, "field 'mIcon' and method 'onClickIcon'");
        target.mIcon = Utils.castView(icon, R.id.img_icon, "field 'mIcon'", ImageView.class);
        this.iconView = icon;
        // The debouncing listener drops rapid repeat clicks before they reach `onClickIcon`. Taps
        // that land too close together therefore may not all advance the counter.
        icon.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(final View view) {
                target.onClickIcon(view);
            }
        });
        target.mLogo = Utils.findRequiredViewAsType(view, R.id.img_logo, "field 'mLogo'", ImageView.class);
        final View weibo = Utils.findRequiredView(view, R.id.about_weibo, "method 'onClickWeibo'");
        this.weiboView = weibo;
        weibo.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(final View view) {
                target.onClickWeibo(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy is taken so that the check and the clearing below act on one reference.
        // After `this.target` is nulled, any further call throws instead of touching stale views.
        final T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mVersion = null;
        target.mIcon = null;
        target.mLogo = null;
        // Removing the listeners drops the anonymous classes that capture `target`. The views then
        // no longer keep the activity reachable.
        this.iconView.setOnClickListener(null);
        this.iconView = null;
        this.weiboView.setOnClickListener(null);
        this.weiboView = null;
        this.target = null;
    }
}
