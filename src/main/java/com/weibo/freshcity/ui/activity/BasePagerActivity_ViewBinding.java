/*
 * Fills BasePagerActivity's pager, tab strip and tab strip background fields with views found by
 * id under a source view, and nulls them on unbind. The pager and tab strip are also checked by
 * type, while the background is taken as a plain View. The target is dropped after unbinding, so a
 * second unbind throws IllegalStateException.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.widget.ControlViewPager;
import com.weibo.freshcity.ui.widget.PagerSlidingTabStrip;

public class BasePagerActivity_ViewBinding<T extends BasePagerActivity> implements Unbinder {
    protected T target;

    @UiThread
    public BasePagerActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ControlViewPager.class);
        target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.pager_tab, "field 'mTabStrip'", PagerSlidingTabStrip.class);
        // A plain lookup, with no type check, because the field is declared as a View.
        target.mTabStripBg = Utils.findRequiredView(source, R.id.tab_strip_bg, "field 'mTabStripBg'");
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mViewPager = null;
        target.mTabStrip = null;
        target.mTabStripBg = null;

        this.target = null;
    }
}
