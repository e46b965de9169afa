/*
 * Binds the eleven views of the subject image screen from the given source into the activity's
 * fields, and clears every one of them on unbind.
 */
package com.weibo.freshcity.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

// Generated code from Butter Knife. Do not modify!
public class SubjectImageActivity$$ViewBinder<T extends SubjectImageActivity> implements ViewBinder<T> {
  /**
   * The lookups run in the order the fields are declared. Each required lookup throws if its id is
   * missing from the layout, so one absent view stops the binding partway through, leaving the
   * earlier fields set and the later ones unset.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.subject_image_root, "field 'mRootView'");
    // The root and title layout fields are declared as plain View, so the found view is stored
    // directly without castView.
    target.mRootView = view;
    view = finder.findRequiredView(source, R.id.subject_image_image, "field 'mSubjectImageView'");
    // castView converts the found view to the field's declared type, here ImageView, and reports
    // the field name if that conversion fails.
    target.mSubjectImageView = finder.castView(view, R.id.subject_image_image, "field 'mSubjectImageView'");
    view = finder.findRequiredView(source, R.id.subject_image_title_layout, "field 'mSubjectTitleLayout'");
    target.mSubjectTitleLayout = view;
    view = finder.findRequiredView(source, R.id.subject_image_icon, "field 'mSubjectIcon'");
    target.mSubjectIcon = finder.castView(view, R.id.subject_image_icon, "field 'mSubjectIcon'");
    view = finder.findRequiredView(source, R.id.subject_image_title_txt, "field 'mSubjectTitleTv'");
    target.mSubjectTitleTv = finder.castView(view, R.id.subject_image_title_txt, "field 'mSubjectTitleTv'");
    view = finder.findRequiredView(source, R.id.subject_image_second_title_txt, "field 'mSubjectSubtitleTv'");
    target.mSubjectSubtitleTv = finder.castView(view, R.id.subject_image_second_title_txt, "field 'mSubjectSubtitleTv'");
    view = finder.findRequiredView(source, R.id.subject_image_date_txt, "field 'mDateTv'");
    target.mDateTv = finder.castView(view, R.id.subject_image_date_txt, "field 'mDateTv'");
    view = finder.findRequiredView(source, R.id.subject_image_month_txt, "field 'mMonthTv'");
    target.mMonthTv = finder.castView(view, R.id.subject_image_month_txt, "field 'mMonthTv'");
    view = finder.findRequiredView(source, R.id.subject_image_year_txt, "field 'mYearTv'");
    target.mYearTv = finder.castView(view, R.id.subject_image_year_txt, "field 'mYearTv'");
    view = finder.findRequiredView(source, R.id.subject_image_city_txt, "field 'mCityTv'");
    target.mCityTv = finder.castView(view, R.id.subject_image_city_txt, "field 'mCityTv'");
    view = finder.findRequiredView(source, R.id.subject_image_share, "field 'mShareImageView'");
    target.mShareImageView = finder.castView(view, R.id.subject_image_share, "field 'mShareImageView'");
  }

  /**
   * Sets every bound field back to null so the target no longer holds references to the views.
   */
  @Override public void unbind(T target) {
    target.mRootView = null;
    target.mSubjectImageView = null;
    target.mSubjectTitleLayout = null;
    target.mSubjectIcon = null;
    target.mSubjectTitleTv = null;
    target.mSubjectSubtitleTv = null;
    target.mDateTv = null;
    target.mMonthTv = null;
    target.mYearTv = null;
    target.mCityTv = null;
    target.mShareImageView = null;
  }
}
