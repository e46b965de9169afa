/*
 * Looks up the image, content and time views of one points banner item and assigns them to a
 * MyPointsTipAdapter.ViewHolder. unbind nulls them again and can succeed only once.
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

public class MyPointsTipAdapter$ViewHolder_ViewBinding<T extends MyPointsTipAdapter.ViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public MyPointsTipAdapter$ViewHolder_ViewBinding(T target, View view) {
        this.target = target;

        // A missing id, or a view of another class, makes the lookup throw with the quoted field
        // name.
        target.imageView = Utils
                .findRequiredViewAsType(view, R.id.my_points_banner_image, "field 'imageView'", ImageView.class);
        target.content = Utils.findRequiredViewAsType(view, R.id.my_points_banner_content, "field 'content'", TextView.class);
        target.time = Utils.findRequiredViewAsType(view, R.id.my_points_banner_time, "field 'time'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means the bindings were already cleared, so a second unbind fails.
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.imageView = null;
        target.content = null;
        target.time = null;

        this.target = null;
    }
}
