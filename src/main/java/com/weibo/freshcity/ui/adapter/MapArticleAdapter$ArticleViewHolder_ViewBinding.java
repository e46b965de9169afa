/*
 * Links a MapArticleAdapter row holder's thumbnail, shop-name and title fields to the row's views
 * by id, and detaches all three on unbind.
 */
package com.weibo.freshcity.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weibo.freshcity.R;

public class MapArticleAdapter$ArticleViewHolder_ViewBinding<T extends MapArticleAdapter.ArticleViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MapArticleAdapter$ArticleViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup requires its view: a missing id, or a view of the wrong class, throws right
    // away instead of leaving a null field.
    target.image = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.article_thumbnail, "field 'image'", ImageView.class);
    target.shop = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.article_shop, "field 'shop'", TextView.class);
    target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.article_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind, target is null, so any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.shop = null;
    target.title = null;

    this.target = null;
  }
}
