/*
 * Fills the list and praise button fields of an ArticlePreviewActivity with views found by id and
 * type under a source view, and clears them again. Each lookup fails at once if the view is
 * missing. unbind nulls both fields and drops the stored target, so a second call finds no target
 * and throws IllegalStateException.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.view.PraiseButton;
import com.weibo.freshcity.ui.widget.ScrollListView;

public class ArticlePreviewActivity_ViewBinding<T extends ArticlePreviewActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ArticlePreviewActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field name is only used in the error raised when the lookup fails.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.detail_list, "field 'mListView'", ScrollListView.class);
        target.mPraiseButton = Utils.findRequiredViewAsType(source, R.id.detail_praise, "field 'mPraiseButton'", PraiseButton.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mListView = null;
        target.mPraiseButton = null;

        this.target = null;
    }
}
