/*
 * Recycler adapter for picking topics. Every row is bound by a TopicItemSelect built with the
 * adapter's context. It also keeps its own topics list, filled by addTopics and read through
 * getTopics, separate from the base adapter's items.
 */
package com.weibo.freshcity.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.weibo.freshcity.data.entity.Topic;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;
import com.weibo.freshcity.ui.adapter.base.MultiTypeRecyclerAdapter;
import com.weibo.freshcity.ui.adapter.item.TopicItemSelect;

import java.util.ArrayList;
import java.util.List;

public class TopicSelectAdapter extends MultiTypeRecyclerAdapter<Topic> {

    private ArrayList<Topic> topics = new ArrayList<>();

    public TopicSelectAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    /**
     * Appends without clearing or notifying the view. A null argument makes ArrayList.addAll throw
     * NullPointerException.
     */
    public void addTopics(List<Topic> topics) {
        this.topics.addAll(topics);
    }

    /**
     * Returns the field itself, so changes made by callers change the adapter's list.
     */
    public ArrayList<Topic> getTopics() {
        return topics;
    }

    @NonNull
    @Override
    public ItemBinder createHolder(Object type) {
        return new TopicItemSelect(context);
    }

}
