package com.weibo.freshcity.ui.adapter.item;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weibo.freshcity.R;

public class PublishArticleItem$ArticleViewHolder$$ViewBinder<T extends PublishArticleItem$ArticleViewHolder> implements butterknife.internal.ViewBinder {
  @Override
  public final Unbinder bind(butterknife.internal.Finder finder, Object source, Object view) {
    PublishArticleItem$ArticleViewHolder target = (PublishArticleItem$ArticleViewHolder) source;
    PublishArticleUnbinder unbinder = new PublishArticleUnbinder<>(target);
    // layout is a ViewGroup because bindData swaps its background.
    target.layout = (ViewGroup) ((View) finder.findRequiredView(view, R.id.collect_article_layout, "field 'layout'"));
    target.icon = (ImageView) ((View) finder.findRequiredView(view, R.id.collect_article_icon, "field 'icon'"));
    target.name = (TextView) ((View) finder.findRequiredView(view, R.id.collect_article_name, "field 'name'"));
    target.publishing = (TextView) ((View) finder.findRequiredView(view, R.id.collect_article_publishing, "field 'publishing'"));
    target.address = (TextView) ((View) finder.findRequiredView(view, R.id.collect_article_address, "field 'address'"));
    target.distance = (TextView) ((View) finder.findRequiredView(view, R.id.collect_article_distance, "field 'distance'"));
    target.describe = (TextView) ((View) finder.findRequiredView(view, R.id.collect_article_describe, "field 'describe'"));
    target.title = (TextView) ((View) finder.findRequiredView(view, R.id.collect_article_title, "field 'title'"));
    target.image = (ImageView) ((View) finder.findRequiredView(view, R.id.collect_article_image, "field 'image'"));
    target.time = (TextView) ((View) finder.findRequiredView(view, R.id.collect_article_time, "field 'time'"));
    target.invalidCover = (ImageView) ((View) finder.findRequiredView(view, R.id.collect_article_invalid_cover, "field 'invalidCover'"));
    return unbinder;
  }

  /** Clears the fields that bind set; a second unbind throws. */
  static final class PublishArticleUnbinder<T extends PublishArticleItem$ArticleViewHolder> implements Unbinder {
    private T target;

    PublishArticleUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.layout = null;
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
      target = null;
    }
  }
}
