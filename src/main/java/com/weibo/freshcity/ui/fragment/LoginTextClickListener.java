/*
 * Click listener bound to one TextView chosen at creation; on each click it passes that TextView
 * together with the clicked view to the LoginFragment's onTextClick.
 */
package com.weibo.freshcity.ui.fragment;

import android.view.View;
import android.widget.TextView;

final class LoginTextClickListener implements View.OnClickListener {
    private final LoginFragment fragment;
    /**
     * Fixed at creation and not necessarily the view that was clicked, so both are forwarded.
     */
    private final TextView textView;

    private LoginTextClickListener(LoginFragment fragment, TextView textView) {
        this.fragment = fragment;
        this.textView = textView;
    }

    public static View.OnClickListener create(LoginFragment fragment, TextView textView) {
        return new LoginTextClickListener(fragment, textView);
    }

    @Override
    public void onClick(View view) {
        fragment.onTextClick(textView, view);
    }
}
