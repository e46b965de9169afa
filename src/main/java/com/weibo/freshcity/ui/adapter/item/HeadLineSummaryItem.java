/*
 * Summary variant of HeadLineItem binding. It stores the headline, binds the author, summary text,
 * headline body and divider, and hides the POI layout.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;

import com.weibo.freshcity.data.entity.feed.HeadLine;
import com.weibo.freshcity.ui.activity.BaseActivity;

public class HeadLineSummaryItem extends HeadLineItem {
    public HeadLineSummaryItem(BaseActivity baseActivity, FeedBaseItem.ItemActionListener itemActionListener) {
        super(baseActivity, itemActionListener);
    }

    @Override
    public void bindData(HeadLine headLine, int position) {
        // A null headline skips all binding, so the row keeps its previous content.
        if (headLine != null) {
            this.headLine = headLine;
            bindAuthor(this.holder, headLine.account);
            setText(headLine.summary);
            bindHeadLine(headLine);
            bindDivider(this.holder, position);
            // Hidden after the other bind steps run, so this variant never shows the POI layout.
            this.holder.poiLayout.setVisibility(View.GONE);
        }
    }
}
