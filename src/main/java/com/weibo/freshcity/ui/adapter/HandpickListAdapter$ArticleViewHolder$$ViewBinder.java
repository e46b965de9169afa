/*
 * Connects the eight annotated fields of the article holder to views inside an article row, and
 * disconnects them again. bind fetches each view by resource id with findRequiredView and then
 * casts it to the field's declared type. The string passed with each call names the field, so a
 * missing or mismatched view can be reported against that field. unbind sets every field back to
 * null, so the holder stops referencing the row's views.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class HandpickListAdapter$ArticleViewHolder$$ViewBinder<T extends HandpickListAdapter$ArticleViewHolder> implements ViewBinder<T> {

    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.article_image, "field 'articleImage'");
        target.articleImage = finder.castView(view, R.id.article_image, "field 'articleImage'");
        view = finder.findRequiredView(source, R.id.article_title, "field 'title'");
        target.title = finder.castView(view, R.id.article_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.article_sub_title, "field 'subTitle'");
        target.subTitle = finder.castView(view, R.id.article_sub_title, "field 'subTitle'");
        view = finder.findRequiredView(source, R.id.article_praise, "field 'praiseButton'");
        target.praiseButton = finder.castView(view, R.id.article_praise, "field 'praiseButton'");
        view = finder.findRequiredView(source, R.id.article_time_attribute, "field 'timeAttribute'");
        target.timeAttribute = finder.castView(view, R.id.article_time_attribute, "field 'timeAttribute'");
        view = finder.findRequiredView(source, R.id.article_activity_tag, "field 'activityTag'");
        target.activityTag = finder.castView(view, R.id.article_activity_tag, "field 'activityTag'");
        view = finder.findRequiredView(source, R.id.article_video, "field 'video'");
        target.video = finder.castView(view, R.id.article_video, "field 'video'");
        // The id field is bound like the others, even though the list adapter hides this view on
        // every article row.
        view = finder.findRequiredView(source, R.id.article_id, "field 'id'");
        target.id = finder.castView(view, R.id.article_id, "field 'id'");
    }

    @Override
    public void unbind(T target) {
        target.articleImage = null;
        target.title = null;
        target.subTitle = null;
        target.praiseButton = null;
        target.timeAttribute = null;
        target.activityTag = null;
        target.video = null;
        target.id = null;
    }
}
