/*
 * Binds the photo row holder's label and CircleImageView to views found by id under a source view,
 * and clears them in unbind. The constructor throws if either view is missing or has the wrong
 * type. unbind nulls the fields and target, so a second call throws IllegalStateException.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.widget.CircleImageView;

public class ProfileActivity$ImageItemViewHolder_ViewBinding<T extends ProfileActivity.ImageItemViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ProfileActivity$ImageItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.label = Utils.findRequiredViewAsType(source, R.id.item_label, "field 'label'", TextView.class);
        target.photo = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'photo'", CircleImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.label = null;
        target.photo = null;

        this.target = null;
    }
}
