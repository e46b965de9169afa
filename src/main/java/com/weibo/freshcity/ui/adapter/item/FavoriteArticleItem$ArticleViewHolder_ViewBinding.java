/*
 * Looks up each view of a favorite-article row by resource id and stores it in the matching field
 * of an ArticleViewHolder, then clears those fields again in unbind. ButterKnife.bind in the
 * holder's constructor creates this class by its name, so the constructor runs once per holder
 * with the row's root view as source. A second unbind call throws IllegalStateException.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class FavoriteArticleItem$ArticleViewHolder_ViewBinding<T extends FavoriteArticleItem
.ArticleViewHolder> implements Unbinder
{
  /**
   * The holder whose fields receive the views; unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public FavoriteArticleItem$ArticleViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches the source view's tree for the id and casts the view to the given type.
    // If the id is missing or the type does not match, ButterKnife throws, quoting the field text.
    // A layout missing any of these ids therefore fails at bind time rather than later in
    // bindData.
    target.layout = Utils.findRequiredViewAsType(source, R.id.collect_article_layout, "field 'layout'", ViewGroup.class);
    target.poiLayout = Utils.findRequiredViewAsType(source, R.id.collect_article_poi_layout, "field 'poiLayout'", ViewGroup.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.collect_article_icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.collect_article_name, "field 'name'", TextView.class);
    target.publishing = Utils.findRequiredViewAsType(source, R.id.collect_article_publishing, "field 'publishing'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.collect_article_address, "field 'address'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.collect_article_distance, "field 'distance'", TextView.class);
    target.describe = Utils.findRequiredViewAsType(source, R.id.collect_article_describe, "field 'describe'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.collect_article_title, "field 'title'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.collect_article_image, "field 'image'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.collect_article_time, "field 'time'", TextView.class);
    target.invalidCover = Utils.findRequiredViewAsType(source, R.id.collect_article_invalid_cover, "field 'invalidCover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null)  throw new IllegalStateException("Bindings already cleared."); 

    target.layout = null;
    target.poiLayout = null;
    target.icon = null;
    target.name = null;
    target.publishing = null;
    target.address = null;
    target.distance = null;
    target.describe = null;
    target.title = null;
    target.image = null;
    target.time = null;
    target.invalidCover = null;

    // Dropping the reference last makes any later unbind hit the null check above.
    this.target = null;
  }
}
