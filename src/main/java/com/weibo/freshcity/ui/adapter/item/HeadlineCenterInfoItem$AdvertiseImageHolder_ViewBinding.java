/*
 * Binds the image-style advertise card, which has only an icon and a title, to an
 * AdvertiseImageHolder. It uses the same view ids as the text card and nulls both fields on
 * unbind.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weibo.freshcity.R;

public class HeadlineCenterInfoItem$AdvertiseImageHolder_ViewBinding<T extends HeadlineCenterInfoItem.AdvertiseImageHolder> implements Unbinder {
    protected T target;

    @UiThread
    public HeadlineCenterInfoItem$AdvertiseImageHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.image = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.card_advertise_icon, "field 'image'", ImageView.class);
        target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.card_advertise_title, "field 'title'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind after the target reference has been dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.image = null;
        target.title = null;

        this.target = null;
    }
}
