/*
 * Fills a TitleHolder's navigation image, title text and menu row fields with views found by id
 * and type under a source view. This is the binding that ButterKnife.bind in TitleHolder's
 * constructor uses. unbind clears all three fields and then the stored target. After that, the
 * holder's view fields are null, and a second unbind finds no target and throws
 * IllegalStateException.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class BaseActivity$TitleHolder_ViewBinding<T extends BaseActivity.TitleHolder> implements Unbinder {
    protected T target;

    @UiThread
    public BaseActivity$TitleHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.navigation = Utils.findRequiredViewAsType(source, R.id.toolbar_navigation, "field 'navigation'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title'", TextView.class);
        target.menu = Utils.findRequiredViewAsType(source, R.id.toolbar_menu_layout, "field 'menu'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.navigation = null;
        target.title = null;
        target.menu = null;

        this.target = null;
    }
}
