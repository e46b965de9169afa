/*
 * Binds the single slide view: bind finds id image_slide_view in source, fails with the quoted
 * field name if it is absent and casts it onto the target, and unbind clears the field.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.widget.ImageSlideView;

public class FreshImageSlideActivity$$ViewBinder<T extends FreshImageSlideActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_slide_view, "field 'mSlideView'");
    target.mSlideView = finder.castView(view, R.id.image_slide_view, "field 'mSlideView'");
  }

  @Override public void unbind(T target) {
    target.mSlideView = null;
  }
}
