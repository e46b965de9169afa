/*
 * Binds WinnerSubmitDialog's message, submit button and three input fields from a root view by
 * resource id, and sets them back to null on unbind.
 */
package com.weibo.freshcity.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class WinnerSubmitDialog_ViewBinding<T extends WinnerSubmitDialog> implements Unbinder {
    protected T target;

    @UiThread
    public WinnerSubmitDialog_ViewBinding(T target, View source) {
        this.target = target;

        target.mText = Utils.findRequiredViewAsType(source, R.id.submit_text, "field 'mText'", TextView.class);
        // The submit button is only needed as a View for its click listener, so it is looked up
        // without a type check.
        target.mSubmitButton = Utils.findRequiredView(source, R.id.submit_button, "field 'mSubmitButton'");
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.submit_phone, "field 'mPhone'", EditText.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.submit_name, "field 'mName'", EditText.class);
        target.mAddress = Utils.findRequiredViewAsType(source, R.id.submit_address, "field 'mAddress'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind after target has been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mText = null;
        target.mSubmitButton = null;
        target.mPhone = null;
        target.mName = null;
        target.mAddress = null;

        this.target = null;
    }
}
