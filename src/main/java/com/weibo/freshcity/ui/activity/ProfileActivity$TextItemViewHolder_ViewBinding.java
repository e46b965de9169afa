/*
 * Binds a text row holder's label, text and arrow views, found by id under a source view, and
 * releases them in unbind. All lookups run once in the constructor and throw if a view is missing.
 * unbind nulls the three fields and target, so calling it twice throws IllegalStateException.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class ProfileActivity$TextItemViewHolder_ViewBinding<T extends ProfileActivity.TextItemViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ProfileActivity$TextItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.label = Utils.findRequiredViewAsType(source, R.id.item_label, "field 'label'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'name'", TextView.class);
        target.enter = Utils.findRequiredView(source, R.id.item_enter, "field 'enter'");
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.label = null;
        target.name = null;
        target.enter = null;

        this.target = null;
    }
}
