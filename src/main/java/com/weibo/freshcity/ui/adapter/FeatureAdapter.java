/*
 * Feature list adapter where every row is a FeatureItem. All binders share one position map and
 * one click listener. setFeatures replaces the contents and clears the shared map, while
 * appendFeatures adds rows and leaves the map as it is.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.SparseIntArray;
import android.widget.AbsListView;

import com.weibo.freshcity.data.entity.feed.Feature;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;
import com.weibo.freshcity.ui.adapter.base.ItemTypeAdapter;
import com.weibo.freshcity.ui.adapter.item.FeatureItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题列表的adapter
 */
public class FeatureAdapter extends ItemTypeAdapter<Feed> {
    private FeatureItem.FeatureListener featureCallback;
    /**
     * One map is shared by every FeatureItem. It is cleared only when the whole list is replaced,
     * so entries from an old list do not carry over.
     */
    private SparseIntArray featurePositions = new SparseIntArray();

    public FeatureAdapter(Context context, AbsListView listView) {
        super(context, listView);

        // 日志统计，点击某个专题
        featureCallback = new FeatureItem.FeatureListener() {
            @Override
            protected void onFeatureClicked() {
                AnalyticsLog.logMessage("", "");
            }
        };
    }

    public void setFeatures(List<Feature> features) {
        if (items == null) {
            items = new ArrayList<>();
        }

        // A null list leaves the current rows untouched and sends no change notice.
        if (features != null) {
            if (items.size() > 0) {
                items.clear();
            }

            featurePositions.clear();

            items.addAll(features);
            notifyDataSetChanged();
        }
    }

    public void appendFeatures(List<Feature> features) {
        // A null list is ignored, and items is created only when there is something to add.
        if (features != null) {
            if (items == null) {
                items = new ArrayList<>();
            }

            items.addAll(features);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ItemBinder<Feed> createHolder(Object key) {
        return new FeatureItem((BaseActivity) context, featurePositions, featureCallback);
    }
}
