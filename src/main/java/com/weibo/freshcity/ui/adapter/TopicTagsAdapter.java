/*
 * Gives CustomComposeView one newly inflated view per Topic, showing its title through the
 * topic_title format string. Tapping a view starts TopicActivity for that view's topic.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Topic;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.activity.TopicActivity;
import com.weibo.freshcity.ui.view.CustomComposeView;

/**
 * Topic adapter
 */
public class TopicTagsAdapter extends CustomComposeView.ComposeAdapter<Topic> {

    public TopicTagsAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createView(int pos) {
        View view = UiUtils.inflate(context, R.layout.vw_feed_topic, null, false);
        TextView txTopic = (TextView) view.findViewById(R.id.tv_topic);
        Topic topic = items.get(pos);
        txTopic.setText(context.getString(R.string.topic_title, topic.title));
        // The lambda captures this position's topic, so each view opens its own topic.
        view.setOnClickListener(v -> openTopic(topic, v));
        return view;
    }

    void openTopic(Topic topic, View v) {
        TopicActivity.start(this.context, topic);
    }
}
