/*
 * Binds the eight views of a feature article row to the holder and clears them on unbind: image,
 * title, shop, address, ranking badge and its background, description and praise control. top_bg
 * is bound as a plain View because the adapter sets only its visibility and background color.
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
import com.weibo.freshcity.ui.view.PraiseView;

public class FeatureArticleListAdapter$ArticleViewHolder_ViewBinding<T extends FeatureArticleListAdapter.ArticleViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public FeatureArticleListAdapter$ArticleViewHolder_ViewBinding(T target, View view) {
        this.target = target;
        target.image = Utils.findRequiredViewAsType(view, R.id.feature_article_image, "field 'image'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(view, R.id.feature_article_title, "field 'title'", TextView.class);
        target.shop = Utils.findRequiredViewAsType(view, R.id.feature_article_shop, "field 'shop'", TextView.class);
        target.address = Utils.findRequiredViewAsType(view, R.id.feature_article_address, "field 'address'", TextView.class);
        // findRequiredView skips the type check, so any view class at this id is accepted.
        target.top_bg = Utils.findRequiredView(view, R.id.feature_article_top_bg, "field 'top_bg'");
        target.top = Utils.findRequiredViewAsType(view, R.id.feature_article_top, "field 'top'", ImageView.class);
        target.describe = Utils.findRequiredViewAsType(view, R.id.feature_article_describe, "field 'describe'", TextView.class);
        target.praiseButton = Utils.findRequiredViewAsType(view, R.id.feature_article_praise, "field 'praiseButton'", PraiseView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Without this check a second call would fail with a null pointer instead of a clear
        // message.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.image = null;
        target.title = null;
        target.shop = null;
        target.address = null;
        target.top_bg = null;
        target.top = null;
        target.describe = null;
        target.praiseButton = null;
        this.target = null;
    }
}
