/*
 * Copies the seven views of an article image row into the matching fields of an
 * ArticleImageListAdapter$ArticleViewHolder, and clears them again. ButterKnife.bind in the
 * holder's constructor runs bind with the row view as source. Each ID is looked up in that view
 * and cast to the field's type, and the quoted field name labels the error raised when a view is
 * missing or has the wrong type. unbind sets the same seven fields back to null.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.view.PraiseButton;

public class ArticleImageListAdapter$ArticleViewHolder$$ViewBinder<T extends ArticleImageListAdapter$ArticleViewHolder> implements ViewBinder<T> {

  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so the row layout must contain all seven IDs; the view variable is
    // reused for each lookup-then-cast pair.
    view = (View) finder.findRequiredView(source, R.id.article_image, "field 'article_image'");
    target.article_image = (ImageView) finder.castView(view, R.id.article_image, "field 'article_image'");
    view = (View) finder.findRequiredView(source, R.id.article_title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.article_title, "field 'title'");
    view = (View) finder.findRequiredView(source, R.id.article_sub_title, "field 'subTitle'");
    target.subTitle = (TextView) finder.castView(view, R.id.article_sub_title, "field 'subTitle'");
    view = (View) finder.findRequiredView(source, R.id.article_praise_button, "field 'praiseButton'");
    target.praiseButton = (PraiseButton) finder.castView(view, R.id.article_praise_button, "field 'praiseButton'");
    view = (View) finder.findRequiredView(source, R.id.article_time_attribute, "field 'timeAttribute'");
    target.timeAttribute = (TextView) finder.castView(view, R.id.article_time_attribute, "field 'timeAttribute'");
    view = (View) finder.findRequiredView(source, R.id.article_activity_tag, "field 'activityTag'");
    target.activityTag = (ImageView) finder.castView(view, R.id.article_activity_tag, "field 'activityTag'");
    view = (View) finder.findRequiredView(source, R.id.article_video, "field 'video'");
    target.video = (ImageView) finder.castView(view, R.id.article_video, "field 'video'");
  }

  @Override
  public void unbind(T target) {
    // After this the holder has no views, so it must be bound again before any adapter uses it.
    target.article_image = null;
    target.title = null;
    target.subTitle = null;
    target.praiseButton = null;
    target.timeAttribute = null;
    target.activityTag = null;
    target.video = null;
  }
}
