package com.weibo.freshcity.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weibo.freshcity.R;

/**
 * Fills the holder's view fields from the ids in the item layout; articleAdapter is not bound here
 * but built in the holder constructor.
 */
public class FeatureDiscoverAdapter$FeatureHolder$$ViewBinder<T extends FeatureDiscoverAdapter$FeatureHolder>
        implements butterknife.internal.ViewBinder {
    @Override
    public final Unbinder bind(butterknife.internal.Finder finder, Object target, Object source) {
        FeatureDiscoverAdapter$FeatureHolder holder = (FeatureDiscoverAdapter$FeatureHolder) target;
        FeatureHolderUnbinder unbinder = new FeatureHolderUnbinder<>(holder);
        // imageLayout is kept as a plain View, so it gets no cast.
        holder.imageLayout = (View) finder.findRequiredView(source, R.id.feature_discover_image_layout, "field 'imageLayout'");
        holder.title = (TextView) ((View) finder.findRequiredView(source, R.id.feature_discover_title, "field 'title'"));
        holder.articleList = (RecyclerView) ((View) finder.findRequiredView(source, R.id.feature_discover_article_list,
                "field 'articleList'"));
        return unbinder;
    }

    /** Clears the fields that bind set; a second unbind throws. */
    static final class FeatureHolderUnbinder<T extends FeatureDiscoverAdapter$FeatureHolder> implements Unbinder {
        private T target;

        FeatureHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.imageLayout = null;
            target.title = null;
            target.articleList = null;
            target = null;
        }
    }
}
