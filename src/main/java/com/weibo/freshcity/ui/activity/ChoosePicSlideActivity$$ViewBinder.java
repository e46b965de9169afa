/*
 * Binds ChoosePicSlideActivity's slide view and check box by id; the finder fails if either view
 * is missing or has the wrong type. unbind clears both fields.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class ChoosePicSlideActivity$$ViewBinder<T extends ChoosePicSlideActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_slide_view, "field 'mSlideView'");
    target.mSlideView = finder.castView(view, R.id.image_slide_view, "field 'mSlideView'");
    view = finder.findRequiredView(source, R.id.choose_pic_slide_cb, "field 'mCheckBox'");
    target.mCheckBox = finder.castView(view, R.id.choose_pic_slide_cb, "field 'mCheckBox'");
  }

  @Override
  public void unbind(T target) {
    target.mSlideView = null;
    target.mCheckBox = null;
  }
}
