/*
 * Connects the views in MyFootprintActivity's layout to its fields, and clears them again. bind
 * looks up each of twelve ids in source through the Finder, requires every one, and casts it to
 * the type of the matching field. unbind sets the same twelve fields back to null. The quoted
 * field names appear only in the error text when a lookup or cast fails.
 */
package com.weibo.freshcity.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class MyFootprintActivity$$ViewBinder<T extends com.weibo.freshcity.ui.MyFootprintActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id is required. If the layout lacks one, findRequiredView fails and bind stops there,
   * leaving the later fields unset. castView fails the same way when the found view is not of the
   * field's type; for example, footprint_header must be a CircleImageView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.footprint_layout, "field 'mFootprintLayout'");
    target.mFootprintLayout = finder.castView(view, R.id.footprint_layout, "field 'mFootprintLayout'");
    view = finder.findRequiredView(source, R.id.footprint_background_view, "field 'mFootprintBackground'");
    target.mFootprintBackground = finder.castView(view, R.id.footprint_background_view, "field 'mFootprintBackground'");
    view = finder.findRequiredView(source, R.id.footprint_header, "field 'mFootprintHeader'");
    target.mFootprintHeader = finder.castView(view, R.id.footprint_header, "field 'mFootprintHeader'");
    view = finder.findRequiredView(source, R.id.footprint_name, "field 'mFootprintName'");
    target.mFootprintName = finder.castView(view, R.id.footprint_name, "field 'mFootprintName'");
    view = finder.findRequiredView(source, R.id.footprint_intro, "field 'mFootprintIntro'");
    target.mFootprintIntro = finder.castView(view, R.id.footprint_intro, "field 'mFootprintIntro'");
    view = finder.findRequiredView(source, R.id.footprint_use_day, "field 'mFootprintUseDay'");
    target.mFootprintUseDay = finder.castView(view, R.id.footprint_use_day, "field 'mFootprintUseDay'");
    view = finder.findRequiredView(source, R.id.footprint_collect_count, "field 'mFootprintCollectCount'");
    target.mFootprintCollectCount = finder.castView(view, R.id.footprint_collect_count, "field 'mFootprintCollectCount'");
    view = finder.findRequiredView(source, R.id.footprint_share_count, "field 'mFootprintShareCount'");
    target.mFootprintShareCount = finder.castView(view, R.id.footprint_share_count, "field 'mFootprintShareCount'");
    view = finder.findRequiredView(source, R.id.footprint_view_count, "field 'mFootprintViewCount'");
    target.mFootprintViewCount = finder.castView(view, R.id.footprint_view_count, "field 'mFootprintViewCount'");
    view = finder.findRequiredView(source, R.id.footprint_praise_count, "field 'mFootprintPraiseCount'");
    target.mFootprintPraiseCount = finder.castView(view, R.id.footprint_praise_count, "field 'mFootprintPraiseCount'");
    view = finder.findRequiredView(source, R.id.footprint_comment_count, "field 'mFootprintCommentCount'");
    target.mFootprintCommentCount = finder.castView(view, R.id.footprint_comment_count, "field 'mFootprintCommentCount'");
    // mProgress is bound like the others; its cast target comes from the field's declared type,
    // which is ProgressBar.
    view = finder.findRequiredView(source, R.id.footprint_progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.footprint_progress, "field 'mProgress'");
  }

  /**
   * Nulls every field that bind set, in the same order, so the activity no longer holds its views.
   * Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.mFootprintLayout = null;
    target.mFootprintBackground = null;
    target.mFootprintHeader = null;
    target.mFootprintName = null;
    target.mFootprintIntro = null;
    target.mFootprintUseDay = null;
    target.mFootprintCollectCount = null;
    target.mFootprintShareCount = null;
    target.mFootprintViewCount = null;
    target.mFootprintPraiseCount = null;
    target.mFootprintCommentCount = null;
    target.mProgress = null;
  }
}
