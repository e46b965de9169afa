/*
 * Fills PraiseButton's four view fields by finding ids under source; ButterKnife.bind in
 * PraiseButton's constructor reaches this class, with the inflated root as source. unbind() nulls
 * those fields and drops the target.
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

public class PraiseButton_ViewBinding<T extends PraiseButton> implements Unbinder {
    protected T target;

    @UiThread
    public PraiseButton_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the view is absent or of the wrong type, naming the field in the
        // message; PraiseButton uses these fields right after binding, in initAttributes.
        target.mChangeView = Utils.findRequiredViewAsType(source, R.id.praise_change, "field 'mChangeView'", ImageView.class);
        target.mPraiseBg = Utils.findRequiredViewAsType(source, R.id.praise_bg, "field 'mPraiseBg'", ImageView.class);
        target.mPraiseTextView = Utils.findRequiredViewAsType(source, R.id.article_praise, "field 'mPraiseTextView'", TextView.class);
        target.mUnPraiseTextView = Utils.findRequiredViewAsType(source, R.id.article_unPraise, "field 'mUnPraiseTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mChangeView = null;
        target.mPraiseBg = null;
        target.mPraiseTextView = null;
        target.mUnPraiseTextView = null;

        // The target is cleared last, so any later unbind() call reaches the guard above.
        this.target = null;
    }
}
