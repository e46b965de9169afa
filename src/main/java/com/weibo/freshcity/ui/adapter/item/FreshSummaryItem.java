/*
 * Summary variant of FreshItem binding. It stores the fresh, applies the grid size, binds the
 * author, content text, body, topics and divider, and hides the POI layout.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;

import com.weibo.freshcity.data.entity.feed.Fresh;
import com.weibo.freshcity.ui.activity.BaseActivity;

public class FreshSummaryItem extends FreshItem {
    public FreshSummaryItem(BaseActivity baseActivity, FeedBaseItem.ItemActionListener itemActionListener) {
        super(baseActivity, itemActionListener);
    }

    @Override
    public void bindData(Fresh fresh, int position) {
        // A null fresh skips all binding, so the row keeps its previous content.
        if (fresh != null) {
            this.currentFresh = fresh;
            // Runs after currentFresh is set and before any content is bound.
            applyGridSize();
            bindAuthor(this.holder, fresh.account);
            bindText(fresh.content);
            bindFresh(fresh);
            bindTopics(fresh.topics);
            bindDivider(this.holder, position);
            // Hidden after the other bind steps run, so this variant never shows the POI layout.
            this.holder.poiLayout.setVisibility(View.GONE);
        }
    }
}
