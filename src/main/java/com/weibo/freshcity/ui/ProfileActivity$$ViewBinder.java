/*
 * Connects ProfileActivity's tip, photo row, nickname row and finish button to their fields,
 * requiring all four ids, and nulls them again in unbind.
 */
package com.weibo.freshcity.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class ProfileActivity$$ViewBinder<T extends com.weibo.freshcity.ui.ProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profile_tip, "field 'mTip'");
    target.mTip = finder.castView(view, R.id.profile_tip, "field 'mTip'");
    view = finder.findRequiredView(source, R.id.profile_photo, "field 'mPhotoView'");
    // The photo and nickname rows are assigned without castView because their fields are declared
    // as plain View. Each row is later wrapped in a ViewHolder.
    target.mPhotoView = view;
    view = finder.findRequiredView(source, R.id.profile_name, "field 'mNicknameView'");
    target.mNicknameView = view;
    view = finder.findRequiredView(source, R.id.profile_button, "field 'mFinishButton'");
    target.mFinishButton = finder.castView(view, R.id.profile_button, "field 'mFinishButton'");
  }

  @Override public void unbind(T target) {
    target.mTip = null;
    target.mPhotoView = null;
    target.mNicknameView = null;
    target.mFinishButton = null;
  }
}
