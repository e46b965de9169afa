/*
 * Connects LoginActivity's login_image, login_wechat, login_qq and login_register views to their
 * fields, and wires those three buttons and login_weibo to the matching click handlers. Each
 * listener is a DebouncingOnClickListener, which ignores further clicks until the first one has
 * been handled on the main thread.
 */
package com.weibo.freshcity.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weibo.freshcity.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.login_image, "field 'mLoginImage'");
        target.mLoginImage = finder.castView(view, R.id.login_image, "field 'mLoginImage'");

        view = (View) finder.findRequiredView(source, R.id.login_wechat, "field 'mLoginWechat' and method 'onLoginWechat'");
        // The field is a plain View, so the found view is stored without a cast.
        target.mLoginWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLoginWechat(v);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.login_qq, "field 'mLoginQQ' and method 'onLoginQQ'");
        target.mLoginQQ = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLoginQQ(v);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.login_register, "field 'mLoginRegister' and method 'onLoginRegister'");
        target.mLoginRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLoginRegister(v);
            }
        });
        // login_weibo gets only a click handler; no field holds it.
        view = (View) finder.findRequiredView(source, R.id.login_weibo, "method 'onLoginWeibo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLoginWeibo(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay attached to the views.
        target.mLoginImage = null;
        target.mLoginWechat = null;
        target.mLoginQQ = null;
        target.mLoginRegister = null;
    }
}
