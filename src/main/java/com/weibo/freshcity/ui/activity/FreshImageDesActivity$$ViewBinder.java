/*
 * Connects FreshImageDesActivity's scroll container, caption editor and image view to the views
 * with matching ids in the given source, casting each to its field type. bind fails with the
 * quoted field name if a required view is missing, and unbind clears all three references.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class FreshImageDesActivity$$ViewBinder<T extends FreshImageDesActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.scroll, "field 'mScroll'");
        target.mScroll = finder.castView(view, R.id.scroll, "field 'mScroll'");
        view = finder.findRequiredView(source, R.id.et_des, "field 'mDes'");
        target.mDes = finder.castView(view, R.id.et_des, "field 'mDes'");
        view = finder.findRequiredView(source, R.id.img, "field 'mImgView'");
        target.mImgView = finder.castView(view, R.id.img, "field 'mImgView'");
    }

    @Override
    public void unbind(T target) {
        target.mScroll = null;
        target.mDes = null;
        target.mImgView = null;
    }
}
