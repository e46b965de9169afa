/*
 * Binds the eleven header views of MyArticleActivity$ViewHolder from the inflated header and
 * releases them on unbind. The holder's constructor starts this through ButterKnife.bind(this,
 * rootView) and passes the inflated root as source, so each id is looked up inside the header
 * rather than in the activity layout.
 */
package com.weibo.freshcity.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class MyArticleActivity$ViewHolder$$ViewBinder<T extends MyArticleActivity$ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required: a missing id stops binding with an error naming the field, so the
    // header layout must contain all eleven views.
    view = finder.findRequiredView(source, R.id.myarticle_header_layout, "field 'headerLayout'");
    // headerLayout is declared as a plain View, so it is assigned directly with no cast.
    target.headerLayout = view;
    view = finder.findRequiredView(source, R.id.myarticle_background_view, "field 'background'");
    // castView converts each view to the field's declared type, such as ImageView or CardTitle,
    // and fails with the field name if the view has another type.
    target.background = finder.castView(view, R.id.myarticle_background_view, "field 'background'");
    view = finder.findRequiredView(source, R.id.myarticle_header, "field 'header'");
    target.header = finder.castView(view, R.id.myarticle_header, "field 'header'");
    view = finder.findRequiredView(source, R.id.myarticle_vip, "field 'vip'");
    target.vip = finder.castView(view, R.id.myarticle_vip, "field 'vip'");
    view = finder.findRequiredView(source, R.id.myarticle_name, "field 'name'");
    target.name = finder.castView(view, R.id.myarticle_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.myarticle_des, "field 'des'");
    target.des = finder.castView(view, R.id.myarticle_des, "field 'des'");
    view = finder.findRequiredView(source, R.id.myarticle_tag, "field 'tag'");
    target.tag = finder.castView(view, R.id.myarticle_tag, "field 'tag'");
    view = finder.findRequiredView(source, R.id.myarticle_intro, "field 'intro'");
    target.intro = finder.castView(view, R.id.myarticle_intro, "field 'intro'");
    view = finder.findRequiredView(source, R.id.myarticle_weibo, "field 'weibo'");
    target.weibo = finder.castView(view, R.id.myarticle_weibo, "field 'weibo'");
    view = finder.findRequiredView(source, R.id.myarticle_empty, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.myarticle_empty, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.myarticle_count, "field 'count'");
    target.count = finder.castView(view, R.id.myarticle_count, "field 'count'");
  }

  /**
   * Clears only the bound fields; rootView is set by the holder itself and is left as it is.
   */
  @Override public void unbind(T target) {
    target.headerLayout = null;
    target.background = null;
    target.header = null;
    target.vip = null;
    target.name = null;
    target.des = null;
    target.tag = null;
    target.intro = null;
    target.weibo = null;
    target.emptyView = null;
    target.count = null;
  }
}
