/*
 * Binds the picture and the description button of a publish-image cell into a
 * FreshPublishImgListAdapter$ViewHolder by resource id, casting each required view to its field
 * type. unbind sets both fields back to null.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class FreshPublishImgListAdapter$ViewHolder$$ViewBinder<T extends FreshPublishImgListAdapter$ViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.btn_text, "field 'btnText'");
    target.btnText = finder.castView(view, R.id.btn_text, "field 'btnText'");
  }

  @Override
  public void unbind(T target) {
    target.img = null;
    target.btnText = null;
  }
}
