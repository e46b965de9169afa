/*
 * Connects the list header's fields to views found by id in the header view that initHeader
 * inflates. bind fills images, text views, the body list and three ViewStub fields, and unbind
 * clears all fourteen. bindActivity, bindPoi and bindThanks later inflate the stubs, so those
 * fields point at stubs and not at the sections' content. Every lookup is required, so a missing
 * id makes HeaderHolder's constructor fail with an error that names the field.
 */
package com.weibo.freshcity.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class ArticleActivity$HeaderHolder$$ViewBinder<T extends ArticleActivity.HeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // layout stays a plain View; onScrollChanged reads its height to work out the title fade and
    // the floating praise button's position.
    view = finder.findRequiredView(source, R.id.article_header_layout, "field 'layout'");
    target.layout = view;
    view = finder.findRequiredView(source, R.id.article_header_image, "field 'image'");
    target.image = finder.castView(view, R.id.article_header_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.article_header_type, "field 'type'");
    target.type = finder.castView(view, R.id.article_header_type, "field 'type'");
    view = finder.findRequiredView(source, R.id.article_header_title, "field 'title'");
    target.title = finder.castView(view, R.id.article_header_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.article_header_sub_title, "field 'subTitle'");
    target.subTitle = finder.castView(view, R.id.article_header_sub_title, "field 'subTitle'");
    view = finder.findRequiredView(source, R.id.article_author_header, "field 'authorImage'");
    target.authorImage = finder.castView(view, R.id.article_author_header, "field 'authorImage'");
    view = finder.findRequiredView(source, R.id.article_author_name, "field 'authorName'");
    target.authorName = finder.castView(view, R.id.article_author_name, "field 'authorName'");
    view = finder.findRequiredView(source, R.id.article_author_tag, "field 'authorTag'");
    target.authorTag = finder.castView(view, R.id.article_author_tag, "field 'authorTag'");
    view = finder.findRequiredView(source, R.id.article_author_des, "field 'authorDes'");
    target.authorDes = finder.castView(view, R.id.article_author_des, "field 'authorDes'");
    view = finder.findRequiredView(source, R.id.article_intro, "field 'articleIntro'");
    target.articleIntro = finder.castView(view, R.id.article_intro, "field 'articleIntro'");
    // The stub fields are cast to ViewStub, so each section is inflated only when bindArticle
    // finds data for it.
    view = finder.findRequiredView(source, R.id.article_activity, "field 'activityStub'");
    target.activityStub = finder.castView(view, R.id.article_activity, "field 'activityStub'");
    // bodyList is the list of article body cards that scrollToElement walks through, child by
    // child, to find where an element sits.
    view = finder.findRequiredView(source, R.id.article_content_list, "field 'bodyList'");
    target.bodyList = finder.castView(view, R.id.article_content_list, "field 'bodyList'");
    view = finder.findRequiredView(source, R.id.article_poi, "field 'poiStub'");
    target.poiStub = finder.castView(view, R.id.article_poi, "field 'poiStub'");
    // thankStub uses article_thank_layout, the same id that ThankLayoutHolder looks up inside the
    // view this stub inflates.
    view = finder.findRequiredView(source, R.id.article_thank_layout, "field 'thankStub'");
    target.thankStub = finder.castView(view, R.id.article_thank_layout, "field 'thankStub'");
  }

  /**
   * Clears all fourteen fields, including the three stub references.
   */
  @Override public void unbind(T target) {
    target.layout = null;
    target.image = null;
    target.type = null;
    target.title = null;
    target.subTitle = null;
    target.authorImage = null;
    target.authorName = null;
    target.authorTag = null;
    target.authorDes = null;
    target.articleIntro = null;
    target.activityStub = null;
    target.bodyList = null;
    target.poiStub = null;
    target.thankStub = null;
  }
}
