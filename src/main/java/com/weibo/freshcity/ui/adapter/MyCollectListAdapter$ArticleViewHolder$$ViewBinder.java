/*
 * Fills the seven view fields of an article-row holder from a row view, and clears them again.
 * bind looks up each view by its resource id in source through the Finder and casts it to the
 * field's declared type. unbind sets every field back to null.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class MyCollectListAdapter$ArticleViewHolder$$ViewBinder<T extends MyCollectListAdapter$ArticleViewHolder>
        implements ViewBinder<T> {
    /**
     * findRequiredView fails with an error naming the field when an id is absent, and castView
     * fails when the view has another type. So the article row layout must hold all seven ids with
     * these widget types.
     */
    @Override
    public void bind(Finder finder, T holder, Object source) {
        holder.icon = (ImageView) finder
                .castView((View) finder.findRequiredView(source, R.id.collect_article_icon, "field 'icon'"), R.id.collect_article_icon, "field 'icon'");
        holder.name = ((TextView) finder
                .castView((View) finder.findRequiredView(source, R.id.collect_article_name, "field 'name'"), R.id.collect_article_name, "field 'name'"));
        holder.address = ((TextView) finder
                .castView((View) finder.findRequiredView(source, R.id.collect_article_address, "field 'address'"), R.id.collect_article_address, "field 'address'"));
        holder.distance = ((TextView) finder
                .castView((View) finder.findRequiredView(source, R.id.collect_article_distance, "field 'distance'"), R.id.collect_article_distance, "field 'distance'"));
        holder.describe = ((TextView) finder
                .castView((View) finder.findRequiredView(source, R.id.collect_article_describe, "field 'describe'"), R.id.collect_article_describe, "field 'describe'"));
        holder.title = ((TextView) finder
                .castView((View) finder.findRequiredView(source, R.id.collect_article_title, "field 'title'"), R.id.collect_article_title, "field 'title'"));
        holder.image = ((ImageView) finder
                .castView((View) finder.findRequiredView(source, R.id.collect_article_image, "field 'image'"), R.id.collect_article_image, "field 'image'"));
    }

    /**
     * Nulling the fields keeps the holder from holding on to the row's views after unbinding.
     */
    @Override
    public void unbind(T holder) {
        holder.icon = null;
        holder.name = null;
        holder.address = null;
        holder.distance = null;
        holder.describe = null;
        holder.title = null;
        holder.image = null;
    }
}
