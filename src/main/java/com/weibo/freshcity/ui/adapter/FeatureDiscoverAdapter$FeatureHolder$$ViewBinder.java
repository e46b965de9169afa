/*
 * Wires a FeatureHolder to its item layout: each of the three view fields, imageLayout, title and
 * articleList, is found in the source by its resource id and cast to the field's type, and an
 * unbinder built around the holder is returned.
 */
package com.weibo.freshcity.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weibo.freshcity.R;

public class FeatureDiscoverAdapter$FeatureHolder$$ViewBinder<T extends FeatureDiscoverAdapter$FeatureHolder>
        implements butterknife.a.g {
    @Override
    public final Unbinder a(butterknife.a.c_2 finder, Object target, Object source) {
        FeatureDiscoverAdapter$FeatureHolder holder = (FeatureDiscoverAdapter$FeatureHolder) target;
        // The unbinder is made before any field is assigned.
        FeatureHolderUnbinder unbinder = new FeatureHolderUnbinder<>(holder);
        holder.imageLayout = (View) finder.a(source, R.id.feature_discover_image_layout, "field 'imageLayout'");
        holder.title = (TextView) butterknife.a.c_2.a((View) finder.a(source, R.id.feature_discover_title, "field 'title'"));
        holder.articleList = (RecyclerView) butterknife.a.c_2.a((View) finder.a(source, R.id.feature_discover_article_list,
                "field 'articleList'"));
        return unbinder;
    }
}
