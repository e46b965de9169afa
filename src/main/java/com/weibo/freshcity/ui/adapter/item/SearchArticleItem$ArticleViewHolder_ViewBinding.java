/*
 * Connects a SearchArticleItem.ArticleViewHolder to the search result row. The constructor finds
 * the image, title, place, distance and intro views in source by id, each checked against its
 * widget type, and unbind nulls them and releases the target. A lookup fails at construction if
 * its id is absent from the layout.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class SearchArticleItem$ArticleViewHolder_ViewBinding<T extends SearchArticleItem.ArticleViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SearchArticleItem$ArticleViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.item_search_article_iv, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_search_article_title, "field 'title'", TextView.class);
    target.poi = Utils.findRequiredViewAsType(source, R.id.item_search_article_poi, "field 'poi'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.item_search_article_distance, "field 'distance'", TextView.class);
    target.intro = Utils.findRequiredViewAsType(source, R.id.item_search_article_intro, "field 'intro'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind: the first call leaves target null, so a second one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.title = null;
    target.poi = null;
    target.distance = null;
    target.intro = null;

    this.target = null;
  }
}
