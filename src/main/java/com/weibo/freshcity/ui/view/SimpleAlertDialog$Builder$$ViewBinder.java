/*
 * Copies eight views from the simple alert dialog layout into a SimpleAlertDialog$Builder and
 * clears them again. The builder's constructor calls ButterKnife.bind, which runs bind over the
 * freshly inflated root. Each view is found by id with findRequiredView, whose quoted description
 * is used when the id is absent. unbind nulls the same eight fields.
 */
package com.weibo.freshcity.ui.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

/**
 * An implementation of {@link ViewBinder} for {@link SimpleAlertDialog$Builder}.
 */
public class SimpleAlertDialog$Builder$$ViewBinder<T extends SimpleAlertDialog$Builder> implements ViewBinder<T> {

    @Override
    public void bind(Finder finder, final T target, Object source) {

        // castView narrows the found view to the builder's declared type, TextView for the title
        // and buttons and FrameLayout for the container. The layout's widgets must match those
        // types.
        target.mTitleView = finder.castView(
                (View) finder.findRequiredView(source, R.id.dialog_title, "field 'mTitleView'"), R.id.dialog_title,
                "field 'mTitleView'");
        // Plain View fields such as the dividers and the button bar are assigned without a cast.
        target.mTitleDivider = finder.findRequiredView(source, R.id.dialog_title_divider, "field 'mTitleDivider'");
        // dialog_container is the slot that the builder's content steps fill with a custom view, a
        // message or a list.
        target.mContainer = finder.castView(
                (View) finder.findRequiredView(source, R.id.dialog_container, "field 'mContainer'"),
                R.id.dialog_container, "field 'mContainer'");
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
     * Nulls each field that bind set, so builder methods that touch these views fail if they are
     * called after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.mTitleView = null;
        target.mTitleDivider = null;
        target.mContainer = null;
        target.mButtonBarDivider = null;
        target.mButtonLayout = null;
        target.mLeftButton = null;
        target.mRightButton = null;
        target.mButtonDivider = null;
    }
}
