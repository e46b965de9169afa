/*
 * Shows a locally saved article draft as a disabled feed card whose author is the logged-in user
 * rather than a field of the draft. bindData fills the inherited holder, then branches on the
 * draft's status. A publishing draft shows a publishing label with the failure controls hidden.
 * Any other status shows a failure label and wires retry and delete buttons back to onRetryClick
 * and onDeleteClick, which hand the draft to the draft callback.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Draft;
import com.weibo.freshcity.data.entity.feed.ArticleDraft;
import com.weibo.freshcity.data.helper.ContentUtil;
import com.weibo.freshcity.data.helper.DistanceUtil;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.image.ImageLoaderFacade;

public class DraftArticleItem extends FeedArticleBaseItem<ArticleDraft> {
    /**
     * Receives drafts to re-save or remove; set once in the constructor and used without a null
     * check.
     */
    private FeedBaseItem.DraftCallback draftCallback;

    public DraftArticleItem(BaseActivity activity, FeedBaseItem.ItemActionListener itemListener, FeedBaseItem.DraftCallback draftCallback) {
        super(activity, itemListener);
        this.draftCallback = draftCallback;
    }

    /**
     * A null draft binds nothing and leaves every view as it was.
     */
    @Override
    public void bindData(ArticleDraft feed, int position) {
        if (feed != null) {
            bindAuthor(holder, LoginManager.getInstance().getUser());
            setText(feed.intro);
            // Must run before bindPoi, which reads the distance this stores on the draft.
            DistanceUtil.updateDistance(feed);
            bindPoi(holder, ContentUtil.getFirstPoi(feed), feed.distance);
            setTopics(feed.topics);
            holder.title.setText(feed.title);
            ImageLoaderFacade.displayOptions(feed.getListImage()).placeholder(R.drawable.item_default).cornerRadius(4).into(holder.image);
            holder.praiseButton.setVisibility(View.GONE);
            // status -1 means the draft is still being published
            if (feed.status == Draft.STATUS_PUBLISHING) {
                holder.authorTime.setText(R.string.feed_list_publishing);
                holder.failLayout.setVisibility(View.GONE);
            } else {
                holder.authorTime.setText(R.string.feed_list_publish_fail);
                holder.failLayout.setVisibility(View.VISIBLE);
                holder.retry.setOnClickListener(DraftRetryClickListener.create(this, feed));
                holder.delete.setOnClickListener(DraftRemoveClickListener.create(this, feed));
            }
            holder.view.setEnabled(false);
            bindDivider(holder, position);
        }
    }

    /**
     * Retry hands the draft back through onDraftSaved; the clicked view is not used.
     */
    void onRetryClick(ArticleDraft draft, View view) {
        this.draftCallback.onDraftSaved(draft);
    }

    void onDeleteClick(ArticleDraft draft, View view) {
        this.draftCallback.onDraftRemoved(draft);
    }
}
