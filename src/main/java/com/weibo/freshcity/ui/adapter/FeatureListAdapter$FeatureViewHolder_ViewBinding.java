/*
 * Binds the image, title, subtitle text and subtitle container of a feature list row to the holder
 * and clears them on unbind. top_layout is looked up as a plain View because the adapter only
 * toggles its visibility.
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

public class FeatureListAdapter$FeatureViewHolder_ViewBinding<T extends FeatureListAdapter.FeatureViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public FeatureListAdapter$FeatureViewHolder_ViewBinding(T target, View view) {
        this.target = target;
        target.image = Utils.findRequiredViewAsType(view, R.id.feature_image, "field 'image'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(view, R.id.feature_title, "field 'title'", TextView.class);
        target.top = Utils.findRequiredViewAsType(view, R.id.feature_top, "field 'top'", TextView.class);
        target.top_layout = Utils.findRequiredView(view, R.id.feature_top_layout, "field 'top_layout'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws here, since the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.image = null;
        target.title = null;
        target.top = null;
        target.top_layout = null;
        this.target = null;
    }
}
