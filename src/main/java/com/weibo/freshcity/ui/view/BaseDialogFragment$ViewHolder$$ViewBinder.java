/*
 * Copies eight views from the inflated base dialog layout into a BaseDialogFragment$ViewHolder and
 * clears them again. ButterKnife.bind in the holder's constructor runs bind, which looks up each
 * view by its id through findRequiredView. The quoted field description is the text reported when
 * an id is absent. unbind nulls the same eight fields so the holder no longer keeps the views.
 */
package com.weibo.freshcity.ui.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

/**
 * An implementation of {@link ViewBinder} for {@link BaseDialogFragment$ViewHolder}.
 */
public class BaseDialogFragment$ViewHolder$$ViewBinder<T extends BaseDialogFragment$ViewHolder>
        implements ViewBinder<T> {

    @Override
    public void bind(Finder finder, final T target, Object source) {

        // castView narrows the found View to the field's declared type, TextView here and
        // FrameLayout for mContent, so the layout's widget must match that type.
        target.mTitle = finder.castView((View) finder.findRequiredView(source, R.id.dialog_title, "field 'mTitle'"),
                R.id.dialog_title, "field 'mTitle'");
        // Fields declared as plain View need no cast, so the found view is assigned directly.
        target.mDivider = finder.findRequiredView(source, R.id.dialog_title_divider, "field 'mDivider'");
        target.mContent = finder.castView(
                (View) finder.findRequiredView(source, R.id.dialog_content_layout, "field 'mContent'"),
                R.id.dialog_content_layout, "field 'mContent'");
        target.mButtonBarDivider = finder.findRequiredView(source, R.id.dialog_button_bar_divider,
                "field 'mButtonBarDivider'");
        target.mButtonLayout = finder.findRequiredView(source, R.id.dialog_button_layout, "field 'mButtonLayout'");
        target.mLeftButton = finder.castView(
                (View) finder.findRequiredView(source, R.id.dialog_left_button, "field 'mLeftButton'"),
                R.id.dialog_left_button, "field 'mLeftButton'");
        target.mRightButton = finder.castView(
                (View) finder.findRequiredView(source, R.id.dialog_right_button, "field 'mRightButton'"),
                R.id.dialog_right_button, "field 'mRightButton'");
        target.mButtonDivider = finder.findRequiredView(source, R.id.dialog_button_divider, "field 'mButtonDivider'");
    }

    /**
     * Clears each field that bind set, so after unbind every holder reference is null and using
     * one throws a NullPointerException.
     */
    @Override
    public void unbind(T target) {
        target.mTitle = null;
        target.mDivider = null;
        target.mContent = null;
        target.mButtonBarDivider = null;
        target.mButtonLayout = null;
        target.mLeftButton = null;
        target.mRightButton = null;
        target.mButtonDivider = null;
    }
}
