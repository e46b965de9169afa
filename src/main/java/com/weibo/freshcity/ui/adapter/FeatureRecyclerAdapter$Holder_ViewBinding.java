/*
 * Binds the image, title text, praise count and see-all view of a weekly hot-article cell to the
 * RecyclerView holder and releases them on unbind. seeAll stays a plain View because the adapter
 * only switches its visibility.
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

public class FeatureRecyclerAdapter$Holder_ViewBinding<T extends FeatureRecyclerAdapter.Holder> implements Unbinder {
    protected T target;

    @UiThread
    public FeatureRecyclerAdapter$Holder_ViewBinding(T target, View view) {
        this.target = target;
        target.image = Utils.findRequiredViewAsType(view, R.id.week_image, "field 'image'", ImageView.class);
        target.text = Utils.findRequiredViewAsType(view, R.id.week_text, "field 'text'", TextView.class);
        target.count = Utils.findRequiredViewAsType(view, R.id.week_count, "field 'count'", TextView.class);
        target.seeAll = Utils.findRequiredView(view, R.id.see_all, "field 'seeAll'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeated unbind fails here with a clear message rather than dereferencing the cleared
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.image = null;
        target.text = null;
        target.count = null;
        target.seeAll = null;
        this.target = null;
    }
}
