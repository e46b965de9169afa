/*
 * Connects the main article page's fields to views looked up by id in the given source: bind fills
 * the comment list, the collect, share and comment buttons, the collect label and the editor
 * container. unbind clears the same six fields. The description strings, such as "field
 * 'mCommentListView'", go into ButterKnife's error message when a required id is missing.
 */
package com.weibo.freshcity.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class ArticleActivity$$ViewBinder<T extends ArticleActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent, so the activity layout must contain all six ids.
   * castView converts to the declared field type, while the plain View fields take the found view
   * as it is.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.article_comment_list, "field 'mCommentListView'");
    target.mCommentListView = finder.castView(view, R.id.article_comment_list, "field 'mCommentListView'");
    view = finder.findRequiredView(source, R.id.article_collect_layout, "field 'mCollectButton'");
    target.mCollectButton = view;
    view = finder.findRequiredView(source, R.id.article_collect_text, "field 'mCollectText'");
    target.mCollectText = finder.castView(view, R.id.article_collect_text, "field 'mCollectText'");
    view = finder.findRequiredView(source, R.id.article_share_layout, "field 'mShareLayout'");
    target.mShareLayout = view;
    view = finder.findRequiredView(source, R.id.article_comment_layout, "field 'mCommentButton'");
    target.mCommentButton = view;
    view = finder.findRequiredView(source, R.id.article_edit_layout, "field 'mEmotionLayout'");
    target.mEmotionLayout = view;
  }

  /**
   * Clears every field that bind set, so the target no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.mCommentListView = null;
    target.mCollectButton = null;
    target.mCollectText = null;
    target.mShareLayout = null;
    target.mCommentButton = null;
    target.mEmotionLayout = null;
  }
}
