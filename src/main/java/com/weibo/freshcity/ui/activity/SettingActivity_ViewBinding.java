/*
 * Butter Knife binder for SettingActivity. The constructor looks up each required view under the
 * source view and stores it in the matching activity field. unbind sets those same fields to null
 * and forgets the target, so using the binder a second time fails.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.common.widget.toggle.SwitchButton;
import com.weibo.freshcity.R;

/**
 * Generic over T so subclasses of SettingActivity can reuse the same field assignments.
 */
public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
    protected T target;

    /**
     * Must run on the UI thread. findRequiredView and findRequiredViewAsType throw if the id is
     * missing or the view has the wrong type, and the quoted field text is used in that error
     * message.
     */
    @UiThread
    public SettingActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Fields whose declared type is plain View use findRequiredView with no cast; the rest are
        // looked up with their concrete class.
        target.mProfileLayout = Utils.findRequiredView(source, R.id.setting_profile_layout, "field 'mProfileLayout'");
        target.mMessageSwitch = Utils.findRequiredViewAsType(source, R.id.setting_check_message_switch, "field 'mMessageSwitch'", SwitchButton.class);
        target.mPushNewMessageLayout = Utils.findRequiredView(source, R.id.setting_message_push_layout, "field 'mPushNewMessageLayout'");
        target.mRelativeLayoutUpdate = Utils.findRequiredViewAsType(source, R.id.setting_update, "field 'mRelativeLayoutUpdate'", RelativeLayout.class);
        target.mUpdateFlag = Utils.findRequiredView(source, R.id.setting_update_new, "field 'mUpdateFlag'");
        target.mViewFeedback = Utils.findRequiredViewAsType(source, R.id.setting_feedback, "field 'mViewFeedback'", TextView.class);
        target.mViewCleanCache = Utils.findRequiredViewAsType(source, R.id.setting_clean_cache, "field 'mViewCleanCache'", TextView.class);
        target.mViewAbout = Utils.findRequiredViewAsType(source, R.id.setting_about, "field 'mViewAbout'", TextView.class);
        target.mViewComment = Utils.findRequiredViewAsType(source, R.id.setting_mark, "field 'mViewComment'", TextView.class);
        target.mViewTestLayout = Utils.findRequiredViewAsType(source, R.id.setting_test_layout, "field 'mViewTestLayout'", LinearLayout.class);
        target.mViewTest = Utils.findRequiredViewAsType(source, R.id.setting_test, "field 'mViewTest'", TextView.class);
        target.mViewTestDivider = Utils.findRequiredViewAsType(source, R.id.setting_test_divider, "field 'mViewTestDivider'", TextView.class);
        target.mViewDebug = Utils.findRequiredViewAsType(source, R.id.setting_debug, "field 'mViewDebug'", TextView.class);
        target.mViewLogout = Utils.findRequiredViewAsType(source, R.id.setting_logout, "field 'mViewLogout'", TextView.class);
        target.mAutoPlayLayout = Utils.findRequiredView(source, R.id.video_auto_play_layout, "field 'mAutoPlayLayout'");
        target.mTvAutoPlay = Utils.findRequiredViewAsType(source, R.id.tv_video_auto_play, "field 'mTvAutoPlay'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws, because the target is set to null at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mProfileLayout = null;
        target.mMessageSwitch = null;
        target.mPushNewMessageLayout = null;
        target.mRelativeLayoutUpdate = null;
        target.mUpdateFlag = null;
        target.mViewFeedback = null;
        target.mViewCleanCache = null;
        target.mViewAbout = null;
        target.mViewComment = null;
        target.mViewTestLayout = null;
        target.mViewTest = null;
        target.mViewTestDivider = null;
        target.mViewDebug = null;
        target.mViewLogout = null;
        target.mAutoPlayLayout = null;
        target.mTvAutoPlay = null;

        // Clearing the target last lets the guard above detect a repeated unbind.
        this.target = null;
    }
}
