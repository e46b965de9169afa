/*
 * Adapts a BaseFragment to View.OnClickListener: a click on any view this listener is attached to
 * is passed, with that view, to the fragment's onErrorViewClick.
 */
package com.weibo.freshcity.ui.fragment;

import android.view.View;

final class BaseFragmentClickListener implements View.OnClickListener {
    private final BaseFragment fragment;

    private BaseFragmentClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(BaseFragment fragment) {
        return new BaseFragmentClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onErrorViewClick(view);
    }
}
