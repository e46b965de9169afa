/*
 * Abstract binder for fresh feed rows. It plugs the item_feed_fresh layout into the base row and
 * adds helpers for the image grid, the text and the topic tags. initView creates the holder, and
 * every helper reads that holder, so initView must run before any bind helper.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Topic;
import com.weibo.freshcity.module.util.DensityUtils;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.adapter.TopicTagsAdapter;
import com.weibo.freshcity.ui.view.CustomComposeView;
import com.weibo.freshcity.ui.view.NineGridLayout;

import java.util.List;

public abstract class FeedFreshBaseItem<T> extends FeedBaseItem<T> {

    /**
     * 225dp in pixels, set as the grid's default size in applyGridSize.
     */
    private int maxImageHeight;
    protected ViewHolder holder;

    public FeedFreshBaseItem(BaseActivity activity, ItemActionListener listener) {
        super(activity, listener);
        maxImageHeight = DensityUtils.dpToPx(activity, 225f);
    }

    static class ViewHolder extends FeedViewHolder {
        @BindView
        NineGridLayout gridLayout;

        @BindView
        TextView text;

        @BindView
        CustomComposeView topicsView;

        TopicTagsAdapter topicAdapter;

        ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public int getContentLayoutId() {
            return R.layout.item_feed_fresh;
        }
    }

    @Override
    public void initView(View view) {
        // A new holder is built for each view passed in, and the helpers always act on the latest
        // one.
        holder = new ViewHolder(view);
    }

    protected void applyGridSize() {
        holder.gridLayout.setDefaultSize(maxImageHeight);
        holder.gridLayout.setDividerSize(DensityUtils.dpToPx(activity, 4f));
    }

    protected void bindText(String content) {
        // Null or empty content hides the text view instead of showing an empty line.
        if (!TextUtils.isEmpty(content)) {
            holder.text.setText(content);
            holder.text.setVisibility(View.VISIBLE);
        } else {
            holder.text.setVisibility(View.GONE);
        }
    }

    protected void bindTopics(List<Topic> topics) {
        // The topic adapter is created on the first non-empty list and reused afterwards. An empty
        // or null list hides the view and clears the adapter, so no old tags remain.
        if (ParseUtils.isEmpty(topics)) {
            holder.topicsView.setVisibility(View.GONE);
            if (holder.topicAdapter != null) {
                holder.topicAdapter.clear();
            }
        } else {
            holder.topicsView.setVisibility(View.VISIBLE);
            if (holder.topicAdapter == null) {
                holder.topicAdapter = new TopicTagsAdapter(activity);
                holder.topicsView.setFocusable(false);
                holder.topicsView.setAdapter(holder.topicAdapter);
            }
            holder.topicAdapter.setItems(topics);
            // Posted so showAll runs after the new tags have been laid out.
            holder.topicsView.post(this::refreshTopics);
        }
    }

    void refreshTopics() {
        holder.topicsView.showAll();
    }
}
