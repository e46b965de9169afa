/*
 * Looks up the required image_slide_view in the given source, casts it and stores it in the
 * activity's mSlideView; unbind sets that field back to null.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class FreshSlideActivity$$ViewBinder<T extends FreshSlideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_slide_view, "field 'mSlideView'");
    target.mSlideView = finder.castView(view, R.id.image_slide_view, "field 'mSlideView'");
  }

  @Override public void unbind(T target) {
    target.mSlideView = null;
  }
}
