/*
 * Copies the submit button and the name and phone fields of the winner form into a
 * SubmitWinActivityDialog, and clears them again. ButterKnife.bind in the fragment's onCreateView
 * runs bind, which finds each view by id.
 */
package com.weibo.freshcity.ui.view;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

/**
 * An implementation of {@link ViewBinder} for {@link SubmitWinActivityDialog}.
 */
public class SubmitWinActivityDialog$$ViewBinder<T extends SubmitWinActivityDialog> implements ViewBinder<T> {

    @Override
    public void bind(Finder finder, final T target, Object source) {

        // The button is only used for click handling, so it stays a plain View with no cast.
        target.mSubmitButton = finder.findRequiredView(source, R.id.submit_button, "field 'mSubmitButton'");
        // castView narrows the view to the field's EditText type, so the layout widget must be an
        // EditText.
        target.mPhone = finder.castView((View) finder.findRequiredView(source, R.id.submit_phone, "field 'mPhone'"),
                R.id.submit_phone, "field 'mPhone'");
        target.mName = finder.castView((View) finder.findRequiredView(source, R.id.submit_name, "field 'mName'"),
                R.id.submit_name, "field 'mName'");
    }

    /**
     * Nulls all three fields, after which the fragment must not touch them.
     */
    @Override
    public void unbind(T target) {
        target.mSubmitButton = null;
        target.mPhone = null;
        target.mName = null;
    }
}
