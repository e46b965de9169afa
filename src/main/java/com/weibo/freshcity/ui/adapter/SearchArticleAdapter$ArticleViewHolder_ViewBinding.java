/*
 * Binds the five views of a search-result row, namely image, title, place name, distance and
 * intro, to an ArticleViewHolder through ButterKnife. The constructor resolves each required id in
 * the row and casts it to its widget type. unbind clears every field and the target, and a second
 * call throws because the target is already gone.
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

public class SearchArticleAdapter$ArticleViewHolder_ViewBinding<T extends SearchArticleAdapter.ArticleViewHolder> implements
    Unbinder {

  protected T target;

  /**
   * Each lookup is required, so the item_search_article layout must hold all five ids with these
   * widget types or binding fails.
   */
  @UiThread
  public SearchArticleAdapter$ArticleViewHolder_ViewBinding(T target, View view) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(view, R.id.item_search_article_iv, "field 'image'",
        ImageView.class);
    target.title = Utils
        .findRequiredViewAsType(view, R.id.item_search_article_title, "field 'title'", TextView.class);
    target.poi = Utils.findRequiredViewAsType(view, R.id.item_search_article_poi, "field 'poi'", TextView.class);
    target.distance = Utils
        .findRequiredViewAsType(view, R.id.item_search_article_distance, "field 'distance'", TextView.class);
    target.intro = Utils
        .findRequiredViewAsType(view, R.id.item_search_article_intro, "field 'intro'", TextView.class);
  }

  /**
   * Nulling the target first makes any later call hit the already-cleared check.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.image = null;
    target.title = null;
    target.poi = null;
    target.distance = null;
    target.intro = null;
  }
}
