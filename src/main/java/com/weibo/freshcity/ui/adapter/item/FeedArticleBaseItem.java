/*
 * Abstract base for feed items that show an article layout. It builds the article ViewHolder in
 * initView and offers helpers that subclasses call while binding: setText hides the body text when
 * it is empty, and setTopics fills the topic tags. Activity and listener are passed to
 * FeedBaseItem. The topic adapter is created the first time a non-empty list arrives and is then
 * reused on that holder.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Topic;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.adapter.TopicTagsAdapter;
import com.weibo.freshcity.ui.view.CustomComposeView;

import java.util.List;

public abstract class FeedArticleBaseItem<T> extends FeedBaseItem<T> {

    /**
     * Protected so subclasses can fill the remaining holder views directly. It is null until
     * initView runs.
     */
    protected ViewHolder holder;

    public FeedArticleBaseItem(BaseActivity activity,
                               ItemActionListener listener) {
        super(activity, listener);
    }

    @Override
    public void initView(View convertView) {
        holder = new ViewHolder(convertView);
    }


    protected void setText(String text) {
        // TextUtils.isEmpty is true for both null and "", so either case removes the text view
        // from layout.
        if (!TextUtils.isEmpty(text)) {
            holder.text.setText(text);
            holder.text.setVisibility(View.VISIBLE);
        } else {
            holder.text.setVisibility(View.GONE);
        }
    }

    protected void setTopics(List<Topic> list) {
        if (ParseUtils.isEmpty(list)) {
            holder.topicsView.setVisibility(View.GONE);
            if (holder.topicAdapter != null) {
                // The adapter is cleared as well, so hidden stale topics are not shown again when
                // the view is later made visible.
                holder.topicAdapter.clear();
            }
        } else {
            holder.topicsView.setVisibility(View.VISIBLE);
            // Created and attached once per holder, then reused on later binds.
            if (holder.topicAdapter == null) {
                holder.topicAdapter = new TopicTagsAdapter(activity);
                holder.topicsView.setFocusable(false);
                holder.topicsView.setAdapter(holder.topicAdapter);
            }

            holder.topicAdapter.setItems(list);
            // Posted so that showAll runs after the new items have been laid out.
            holder.topicsView.post(this::refreshTopics);
        }
    }

    void refreshTopics() {
        holder.topicsView.showAll();
    }

    /**
     * Extends FeedViewHolder. getContentLayoutId below returns the article content layout.
     */
    static class ViewHolder extends FeedViewHolder {

        @BindView(R.id.feed_title) TextView title;
        @BindView(R.id.feed_text) TextView text;
        @BindView(R.id.article_image) ImageView image;
        @BindView(R.id.article_tag) ImageView articleTag;
        @BindView(R.id.article_activity_tag) ImageView huodongTag;
        @BindView(R.id.article_id) TextView articleId;
        @BindView(R.id.image_layout) View imageLayout;
        @BindView(R.id.topic) CustomComposeView topicsView;
        TopicTagsAdapter topicAdapter;

        ViewHolder(View view) {
            super(view);
        }

        @Override
        public int getContentLayoutId() {
            return R.layout.item_feed_article;
        }
    }
}
