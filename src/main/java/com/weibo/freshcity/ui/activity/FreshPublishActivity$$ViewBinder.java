/*
 * Connects FreshPublishActivity's content editor, image list, site row, site label, site arrow and
 * Weibo sync checkbox to the views with matching ids in the source. Every lookup is required, so a
 * layout lacking any of these ids fails during bind with the quoted field name. unbind clears
 * every field that bind set.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class FreshPublishActivity$$ViewBinder<T extends FreshPublishActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_content, "field 'mContent'");
        target.mContent = finder.castView(view, R.id.et_content, "field 'mContent'");
        view = finder.findRequiredView(source, R.id.lv_imgs, "field 'mImgListView'");
        target.mImgListView = finder.castView(view, R.id.lv_imgs, "field 'mImgListView'");
        view = finder.findRequiredView(source, R.id.site_layout, "field 'mSiteLayout'");
        // Assigned without a cast because the site row and its arrow are held as plain View
        // fields.
        target.mSiteLayout = view;
        view = finder.findRequiredView(source, R.id.tv_site, "field 'mTvSite'");
        target.mTvSite = finder.castView(view, R.id.tv_site, "field 'mTvSite'");
        view = finder.findRequiredView(source, R.id.enter, "field 'mSiteEnter'");
        target.mSiteEnter = view;
        view = finder.findRequiredView(source, R.id.publish_weibo_check, "field 'mToWeiboCb'");
        target.mToWeiboCb = finder.castView(view, R.id.publish_weibo_check, "field 'mToWeiboCb'");
    }

    @Override
    public void unbind(T target) {
        target.mContent = null;
        target.mImgListView = null;
        target.mSiteLayout = null;
        target.mTvSite = null;
        target.mSiteEnter = null;
        target.mToWeiboCb = null;
    }
}
