/*
 * Binds the settings screen's twelve annotated view fields by finding each id in the given source
 * and assigning it to the target, and clears all of them again in unbind. Every lookup uses
 * findRequiredView, which fails when the id is absent, so bind must run after the target's layout
 * has been set. castView converts each found view to the field's declared type. The two fields
 * declared as plain View take the found view directly.
 */
package com.weibo.freshcity.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {
  /**
   * Each description string names the target field, so an error raised for a missing view or a
   * failed cast points at the field that could not be bound.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setting_check_message_switch, "field 'mMessageSwitch'");
    target.mMessageSwitch = finder.castView(view, R.id.setting_check_message_switch, "field 'mMessageSwitch'");
    view = finder.findRequiredView(source, R.id.setting_message_push_layout, "field 'mPushNewMessageLayout'");
    // mPushNewMessageLayout is declared as a plain View, so no cast is needed here; the same holds
    // for mUpdateFlag below.
    target.mPushNewMessageLayout = view;
    view = finder.findRequiredView(source, R.id.setting_update, "field 'mRelativeLayoutUpdate'");
    target.mRelativeLayoutUpdate = finder.castView(view, R.id.setting_update, "field 'mRelativeLayoutUpdate'");
    view = finder.findRequiredView(source, R.id.setting_update_new, "field 'mUpdateFlag'");
    target.mUpdateFlag = view;
    view = finder.findRequiredView(source, R.id.setting_feedback, "field 'mViewFeedback'");
    target.mViewFeedback = finder.castView(view, R.id.setting_feedback, "field 'mViewFeedback'");
    view = finder.findRequiredView(source, R.id.setting_clean_cache, "field 'mViewCleanCache'");
    target.mViewCleanCache = finder.castView(view, R.id.setting_clean_cache, "field 'mViewCleanCache'");
    view = finder.findRequiredView(source, R.id.setting_about, "field 'mViewAbout'");
    target.mViewAbout = finder.castView(view, R.id.setting_about, "field 'mViewAbout'");
    view = finder.findRequiredView(source, R.id.setting_test_layout, "field 'mViewTestLayout'");
    target.mViewTestLayout = finder.castView(view, R.id.setting_test_layout, "field 'mViewTestLayout'");
    view = finder.findRequiredView(source, R.id.setting_test, "field 'mViewTest'");
    target.mViewTest = finder.castView(view, R.id.setting_test, "field 'mViewTest'");
    view = finder.findRequiredView(source, R.id.setting_test_divider, "field 'mViewTestDivider'");
    target.mViewTestDivider = finder.castView(view, R.id.setting_test_divider, "field 'mViewTestDivider'");
    view = finder.findRequiredView(source, R.id.setting_debug, "field 'mViewDebug'");
    target.mViewDebug = finder.castView(view, R.id.setting_debug, "field 'mViewDebug'");
    view = finder.findRequiredView(source, R.id.setting_logout, "field 'mViewLogout'");
    target.mViewLogout = finder.castView(view, R.id.setting_logout, "field 'mViewLogout'");
  }

  /**
   * Nulls each field that bind assigned so the target stops holding references to the views. Only
   * the fields are changed; the views themselves are left as they are.
   */
  @Override public void unbind(T target) {
    target.mMessageSwitch = null;
    target.mPushNewMessageLayout = null;
    target.mRelativeLayoutUpdate = null;
    target.mUpdateFlag = null;
    target.mViewFeedback = null;
    target.mViewCleanCache = null;
    target.mViewAbout = null;
    target.mViewTestLayout = null;
    target.mViewTest = null;
    target.mViewTestDivider = null;
    target.mViewDebug = null;
    target.mViewLogout = null;
  }
}
