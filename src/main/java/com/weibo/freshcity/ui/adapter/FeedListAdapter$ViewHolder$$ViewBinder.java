/*
 * Wires each annotated view field of FeedListAdapter$ViewHolder to the view with the matching id
 * inside the given source, and clears them all again. bind must run before the holder's fields are
 * used. For each field it looks the id up through the Finder, which fails with an error naming the
 * field when the view is missing, and castView checks the found view against the field's declared
 * type. unbind sets the same twenty fields back to null, so the holder no longer keeps references
 * to the views.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.view.NineGridLayout;
import com.weibo.freshcity.ui.view.PraiseButton;
import com.weibo.freshcity.ui.widget.CircleImageView;

/**
 * The type bound lets bind and unbind assign the holder's package-private fields directly, which
 * works because this class sits in the same package as the holder.
 */
public class FeedListAdapter$ViewHolder$$ViewBinder<T extends FeedListAdapter$ViewHolder> implements ViewBinder<T> {

    @Override
    public void bind(Finder finder, T target, Object source) {
        target.authorHead = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.feed_list_author_header, "field 'authorHead'"), R.id.feed_list_author_header, "field 'authorHead'");
        target.authorName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.feed_list_author_name, "field 'authorName'"), R.id.feed_list_author_name, "field 'authorName'");
        target.authorTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.feed_list_author_time, "field 'authorTime'"), R.id.feed_list_author_time, "field 'authorTime'");
        // failLayout is declared as plain View, so the lookup result is assigned without castView
        // because no narrower type has to be checked.
        target.failLayout = (View) finder.findRequiredView(source, R.id.feed_list_fail_layout, "field 'failLayout'");
        target.retry = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.feed_list_retry, "field 'retry'"), R.id.feed_list_retry, "field 'retry'");
        target.delete = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.feed_list_delete, "field 'delete'"), R.id.feed_list_delete, "field 'delete'");
        target.praiseLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.feed_list_praise_layout, "field 'praiseLayout'"), R.id.feed_list_praise_layout, "field 'praiseLayout'");
        target.praiseText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.feed_list_praise, "field 'praiseText'"), R.id.feed_list_praise, "field 'praiseText'");
        target.text = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.feed_list_text, "field 'text'"), R.id.feed_list_text, "field 'text'");
        target.gridLayout = (NineGridLayout) finder.castView((View) finder.findRequiredView(source, R.id.feed_list_grid_layout, "field 'gridLayout'"), R.id.feed_list_grid_layout, "field 'gridLayout'");
        // Same plain View case as failLayout: the found view is assigned without a cast check.
        target.articleLayout = (View) finder.findRequiredView(source, R.id.article_list_layout, "field 'articleLayout'");
        target.articleImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.article_image, "field 'articleImage'"), R.id.article_image, "field 'articleImage'");
        target.articleTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.article_title, "field 'articleTitle'"), R.id.article_title, "field 'articleTitle'");
        target.articleSubTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.article_sub_title, "field 'articleSubTitle'"), R.id.article_sub_title, "field 'articleSubTitle'");
        target.praiseButton = (PraiseButton) finder.castView((View) finder.findRequiredView(source, R.id.article_praise, "field 'praiseButton'"), R.id.article_praise, "field 'praiseButton'");
        target.articleTimeAttribute = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.article_time_attribute, "field 'articleTimeAttribute'"), R.id.article_time_attribute, "field 'articleTimeAttribute'");
        target.activityTag = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.article_activity_tag, "field 'activityTag'"), R.id.article_activity_tag, "field 'activityTag'");
        target.articleVideo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.article_video, "field 'articleVideo'"), R.id.article_video, "field 'articleVideo'");
        target.poiLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.feed_list_poi_layout, "field 'poiLayout'"), R.id.feed_list_poi_layout, "field 'poiLayout'");
        target.poi = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.feed_list_poi, "field 'poi'"), R.id.feed_list_poi, "field 'poi'");
    }

    @Override
    public void unbind(T target) {
        target.authorHead = null;
        target.authorName = null;
        target.authorTime = null;
        target.failLayout = null;
        target.retry = null;
        target.delete = null;
        target.praiseLayout = null;
        target.praiseText = null;
        target.text = null;
        target.gridLayout = null;
        target.articleLayout = null;
        target.articleImage = null;
        target.articleTitle = null;
        target.articleSubTitle = null;
        target.praiseButton = null;
        target.articleTimeAttribute = null;
        target.activityTag = null;
        target.articleVideo = null;
        target.poiLayout = null;
        target.poi = null;
    }
}
