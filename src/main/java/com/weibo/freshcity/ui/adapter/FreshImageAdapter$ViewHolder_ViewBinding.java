/*
 * Binds the image and caption of a fresh-image row to the holder and clears both on unbind.
 * Binding fails at once if either id is missing from the row layout.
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

public class FreshImageAdapter$ViewHolder_ViewBinding<T extends FreshImageAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public FreshImageAdapter$ViewHolder_ViewBinding(T target, View view) {
        this.target = target;
        target.image = Utils.findRequiredViewAsType(view, R.id.fresh_image, "field 'image'", ImageView.class);
        target.text = Utils.findRequiredViewAsType(view, R.id.fresh_image_text, "field 'text'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws when an earlier unbind has already cleared the bindings.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.image = null;
        target.text = null;
        this.target = null;
    }
}
