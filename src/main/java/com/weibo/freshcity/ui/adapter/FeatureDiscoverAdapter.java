/*
 * Shows a list of subjects, each as a row with a title, a clickable image area and a horizontal
 * strip of its articles, and loads more pages through BaseLoadMoreAdapter. Rows are recycled, so
 * the horizontal offset of each strip is kept per list position in scrollOffsets and reapplied
 * when a row is bound. replaceData resets those offsets because positions then refer to new
 * subjects, while appendData keeps them.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.SubjectModel;
import com.weibo.freshcity.module.util.EditTextUtils;
import com.weibo.freshcity.ui.activity.FeatureActivity;
import com.weibo.freshcity.ui.adapter.base.BaseLoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public final class FeatureDiscoverAdapter extends BaseLoadMoreAdapter<SubjectModel> {
    /**
     * Strip offsets keyed by list position; a position with no entry reads as 0, meaning
     * unscrolled.
     */
    SparseIntArray scrollOffsets;

    public FeatureDiscoverAdapter(Context context, AbsListView absListView) {
        super(context, absListView);
        this.scrollOffsets = new SparseIntArray();
    }

    @Override
    public final void replaceData(List<SubjectModel> objects) {
        // Passing the list already held does nothing; passing null keeps the current items
        // untouched and skips the refresh.
        if (this.items != objects) {
            if (this.items == null) {
                this.items = new ArrayList();
            }
            if (objects != null) {
                if (this.items.size() > 0) {
                    this.items.clear();
                }
                if (this.scrollOffsets.size() > 0) {
                    this.scrollOffsets.clear();
                }
                this.items.addAll(objects);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void appendData(List<SubjectModel> objects) {
        // Offsets are kept, because an append leaves existing positions unchanged.
        if (objects != null) {
            if (this.items == null) {
                this.items = new ArrayList();
            }
            this.items.addAll(objects);
            notifyDataSetChanged();
        }
    }

    @Override
    public final View getItemView(int position, View convertView, ViewGroup parent) {
        FeatureDiscoverAdapter$FeatureHolder featureHolder;
        boolean isNewView = false;
        // Only views that carry a FeatureHolder tag are reused; any other view is replaced by a
        // fresh inflation.
        if (convertView == null || convertView.getTag() == null) {
            convertView = EditTextUtils.inflate(this.context, R.layout.item_feature_discover, parent, false);
            featureHolder = new FeatureDiscoverAdapter$FeatureHolder(this, convertView);
            isNewView = true;
        } else {
            featureHolder = (FeatureDiscoverAdapter$FeatureHolder) convertView.getTag();
        }
        SubjectModel data = getItem(position);
        if (data != null) {
            final FeatureDiscoverAdapter$FeatureHolder holder = featureHolder;
            featureHolder.imageLayout.setOnClickListener(v -> FeatureActivity.start(this.context, data.id));
            featureHolder.title.setText(data.title.replace("\n", ""));
            featureHolder.articleAdapter.setData(data.articles);
            int scrollOffset = this.scrollOffsets.get(position);
            featureHolder.position = position;
            featureHolder.initialized = false;
            if (isNewView) {
                if (scrollOffset != 0) {
                    // A freshly inflated list is not laid out yet, so restore its offset afterwards
                    featureHolder.articleList.post(() -> holder.articleList.scrollBy(scrollOffset, 0));
                }
            } else {
                // A recycled strip still has its old offset, so it moves by the difference: a
                // stored 300 with scrollX 120 scrolls 180 px right.
                int dis = scrollOffset - featureHolder.scrollX;
                if (dis != 0) {
                    featureHolder.articleList.scrollBy(dis, 0);
                }
            }
            featureHolder.scrollX = scrollOffset;
            // Rebinding ends about 100 ms later, on this thread's looper, when initialized becomes
            // true again.
            new Handler().postDelayed(() -> holder.initialized = true, 100);
        }
        return convertView;
    }
}
