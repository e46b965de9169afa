/*
 * ButterKnife binder for SubmitGiftDialog. bind fetches five required views from the source: the
 * message text, the submit button and the name, phone and address inputs. A missing id fails with
 * the quoted field text. Every view except the button is cast to its field's type. unbind nulls
 * all five fields.
 */
package com.weibo.freshcity.ui.view;

import android.view.View;

import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class SubmitGiftDialog$$ViewBinder<T extends SubmitGiftDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.submit_text, "field 'mText'");
        target.mText = finder.castView(view, R.id.submit_text, "field 'mText'");
        view = finder.findRequiredView(source, R.id.submit_button, "field 'mSubmitButton'");
        // The button is kept as a plain View, so it is the only field assigned without a cast.
        target.mSubmitButton = view;
        view = finder.findRequiredView(source, R.id.submit_phone, "field 'mPhone'");
        target.mPhone = finder.castView(view, R.id.submit_phone, "field 'mPhone'");
        view = finder.findRequiredView(source, R.id.submit_name, "field 'mName'");
        target.mName = finder.castView(view, R.id.submit_name, "field 'mName'");
        // The address input uses the submit_mail id and the mMail field.
        view = finder.findRequiredView(source, R.id.submit_mail, "field 'mMail'");
        target.mMail = finder.castView(view, R.id.submit_mail, "field 'mMail'");
    }

    @Override
    public void unbind(T target) {
        target.mText = null;
        target.mSubmitButton = null;
        target.mPhone = null;
        target.mName = null;
        target.mMail = null;
    }
}
