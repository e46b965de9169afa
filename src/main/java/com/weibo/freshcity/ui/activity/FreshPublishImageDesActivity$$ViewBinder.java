/*
 * Binds the three views of the image description screen (the scroll view, the description field
 * and the image view) by id from source onto the target, each lookup failing with its quoted field
 * name when the id is missing; unbind nulls all three.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class FreshPublishImageDesActivity$$ViewBinder<T extends FreshPublishImageDesActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scroll, "field 'mScroll'");
    target.mScroll = finder.castView(view, R.id.scroll, "field 'mScroll'");
    view = finder.findRequiredView(source, R.id.et_des, "field 'mDes'");
    target.mDes = finder.castView(view, R.id.et_des, "field 'mDes'");
    view = finder.findRequiredView(source, R.id.img, "field 'mImgView'");
    target.mImgView = finder.castView(view, R.id.img, "field 'mImgView'");
  }

  @Override public void unbind(T target) {
    target.mScroll = null;
    target.mDes = null;
    target.mImgView = null;
  }
}
