/*
 * Connects FreshPublishSlideActivity's image pager, caption edit area, edit icon and caption text
 * to the views with matching ids in the source, casting each to its field type. A missing id fails
 * bind with the quoted field name. unbind nulls all four fields so the views are no longer
 * referenced after the screen goes away.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class FreshPublishSlideActivity$$ViewBinder<T extends FreshPublishSlideActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.image_slide_view, "field 'mSlideView'");
        target.mSlideView = finder.castView(view, R.id.image_slide_view, "field 'mSlideView'");
        view = finder.findRequiredView(source, R.id.image_edit_layout, "field 'mEditLayout'");
        target.mEditLayout = finder.castView(view, R.id.image_edit_layout, "field 'mEditLayout'");
        view = finder.findRequiredView(source, R.id.image_edit_button, "field 'mButton'");
        target.mButton = finder.castView(view, R.id.image_edit_button, "field 'mButton'");
        view = finder.findRequiredView(source, R.id.image_text, "field 'mTextView'");
        target.mTextView = finder.castView(view, R.id.image_text, "field 'mTextView'");
    }

    @Override
    public void unbind(T target) {
        target.mSlideView = null;
        target.mEditLayout = null;
        target.mButton = null;
        target.mTextView = null;
    }
}
