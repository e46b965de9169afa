/*
 * ButterKnife binder for SubmitDialog. bind looks up the submit button, phone and name views in
 * the source; each is required, so a missing id fails with the quoted field text. It casts the two
 * input fields. unbind nulls the same three fields.
 */
package com.weibo.freshcity.ui.view;

import android.view.View;

import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class SubmitDialog$$ViewBinder<T extends SubmitDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.submit_button, "field 'mSubmitButton'");
        // Stored as a plain View, so no cast is needed.
        target.mSubmitButton = view;
        view = finder.findRequiredView(source, R.id.submit_phone, "field 'mPhone'");
        target.mPhone = finder.castView(view, R.id.submit_phone, "field 'mPhone'");
        view = finder.findRequiredView(source, R.id.submit_name, "field 'mName'");
        target.mName = finder.castView(view, R.id.submit_name, "field 'mName'");
    }

    @Override
    public void unbind(T target) {
        target.mSubmitButton = null;
        target.mPhone = null;
        target.mName = null;
    }
}
