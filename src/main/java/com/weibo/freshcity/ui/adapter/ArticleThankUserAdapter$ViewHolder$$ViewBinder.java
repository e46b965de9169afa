/*
 * Binds the two user slots of a thank-you row into three parallel lists on an
 * ArticleThankUserAdapter$ViewHolder, and clears them again. Each list takes its views in slot
 * order, so index 0 is the first slot and index 1 the second.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.widget.CircleImageView;

public class ArticleThankUserAdapter$ViewHolder$$ViewBinder<T extends ArticleThankUserAdapter$ViewHolder> implements ViewBinder<T> {

  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // Both IDs of each list are required, so the row layout must contain both slots.
    target.layouts = Finder.listOf((View) finder.findRequiredView(source, R.id.article_thank_user_1, "field 'layouts'"), (View) finder.findRequiredView(source, R.id.article_thank_user_2, "field 'layouts'"));
    target.photos = Finder.listOf((CircleImageView) finder.findRequiredView(source, R.id.article_thank_user_photo_1, "field 'photos'"), (CircleImageView) finder.findRequiredView(source, R.id.article_thank_user_photo_2, "field 'photos'"));
    target.names = Finder.listOf((TextView) finder.findRequiredView(source, R.id.article_thank_user_name_1, "field 'names'"), (TextView) finder.findRequiredView(source, R.id.article_thank_user_name_2, "field 'names'"));
  }

  @Override
  public void unbind(T target) {
    target.layouts = null;
    target.photos = null;
    target.names = null;
  }
}
