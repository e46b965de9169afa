/*
 * Renders topics in a RecyclerView with two row kinds, keyed by each topic's head flag: head
 * topics get TopicItemTop and the rest get TopicItem.
 */
package com.weibo.freshcity.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.weibo.freshcity.data.entity.Topic;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;
import com.weibo.freshcity.ui.adapter.base.MultiTypeRecyclerAdapter;
import com.weibo.freshcity.ui.adapter.item.TopicItem;
import com.weibo.freshcity.ui.adapter.item.TopicItemTop;

public class TopicAdapter extends MultiTypeRecyclerAdapter<Topic> {

    public TopicAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @NonNull
    @Override
    public ItemBinder createHolder(Object itemType) {
        // The item type is the boxed head value returned by getHead, so it is cast back to boolean
        // here.
        boolean head = (boolean) itemType;
        if (head) {
            return new TopicItemTop(context);
        } else {
            return new TopicItem(context);
        }
    }

    @Override
    public Object getItemType(Topic item) {
        return getHead(item);
    }

    public Object getHead(Topic item) {
        return item.head;
    }
}
