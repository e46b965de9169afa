/*
 * Fills PraiseButtonFeed's three view fields by finding ids under source, and unbind() nulls them
 * and drops the target. The Utils lookups throw if an id is missing or has the wrong type, naming
 * the field in the message.
 */
package com.weibo.freshcity.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class PraiseButtonFeed_ViewBinding<T extends PraiseButtonFeed> implements Unbinder {
    /**
     * Held only until unbind() sets it to null.
     */
    protected T target;

    @UiThread
    public PraiseButtonFeed_ViewBinding(T target, View source) {
        this.target = target;

        target.mIcon = Utils.findRequiredViewAsType(source, R.id.praise_feed_button_icon, "field 'mIcon'", ImageView.class);
        target.mCount = Utils.findRequiredViewAsType(source, R.id.praise_feed_button_count, "field 'mCount'", TextView.class);
        target.mBtnLayout = Utils.findRequiredView(source, R.id.btn_layout, "field 'mBtnLayout'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind() throws here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIcon = null;
        target.mCount = null;
        target.mBtnLayout = null;

        this.target = null;
    }
}
