/*
 * Wires TestLoginActivity's single bound text view: the constructor assigns mUserInfo from the
 * given root view, and unbind sets it back to null and drops the target.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

/**
 * {@link TestLoginActivity}控件注解类
 */
public class TestLoginActivity_ViewBinding<T extends TestLoginActivity> implements Unbinder {
    protected T target;

    @UiThread
    public TestLoginActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if login_user_info is missing or is not a TextView, and names the field in the
        // message.
        target.mUserInfo = Utils.findRequiredViewAsType(source, R.id.login_user_info, "field 'mUserInfo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mUserInfo = null;

        this.target = null;
    }
}
