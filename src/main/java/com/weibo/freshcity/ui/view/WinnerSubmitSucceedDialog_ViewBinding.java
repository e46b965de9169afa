/*
 * Binds WinnerSubmitSucceedDialog's views through Butter Knife: the constructor looks up the
 * share_look view into mLookCouponV and wires share_winner_close clicks to onCloseClick through a
 * debouncing listener. unbind reverses both and may run only once.
 */
package com.weibo.freshcity.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class WinnerSubmitSucceedDialog_ViewBinding<T extends WinnerSubmitSucceedDialog> implements Unbinder {
    protected T target;

    private View viewShareWinnerClose;

    @UiThread
    public WinnerSubmitSucceedDialog_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredView throws if source has no view with this id; the string names the field
        // in that error.
        target.mLookCouponV = Utils.findRequiredView(source, R.id.share_look, "field 'mLookCouponV'");
        View view;
        view = Utils.findRequiredView(source, R.id.share_winner_close, "method 'onCloseClick'");
        viewShareWinnerClose = view;
        // The debouncing listener ignores a repeat click that arrives before it re-enables, so
        // onCloseClick is not run twice for one tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onCloseClick();
          }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLookCouponV = null;

        // Clearing the listener stops the close view from holding a reference to the dialog.
        viewShareWinnerClose.setOnClickListener(null);
        viewShareWinnerClose = null;

        this.target = null;
    }
}
